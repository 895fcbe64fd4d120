/*
 * The HBSS microservice that the host platform calls.
 */
package kd.hr.hbss.mservice.api;

import java.util.*;

import kd.bos.dataentity.entity.*;

/**
 * HBSS微服务接口
 */
public interface IHBSSService {

    Map<String, Object> getHrBuCaDyByAppNumber(String appNumber);

    /**
     * The test expects only structures whose enable flag is "1".
     */
    DynamicObject[] getEnableBosOrgStructureByAppNumber(String appNumber);

    List<Long> getEmpgroupByAppNumber(String appNumber);

    void integrationIData(DynamicObjectCollection iDataCollection);

    Map<String, Object> getParamByEntity(String number);

    /**
     * The test expects each data entity to be changed in place, getting the company mapped to its
     * org.
     */
    void relLawEntity(String entityName, String opKey, DynamicObject[] dataEntities);

    void syncDuty(String orgNumber);
}
