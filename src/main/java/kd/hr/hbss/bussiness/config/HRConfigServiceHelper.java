/*
 * Reads the HR parameters of an entity, kept as JSON text in hbss_hrconfig.
 */
package kd.hr.hbss.bussiness.config;

import com.alibaba.fastjson.JSON;

import java.util.*;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * 人力云参数业务帮助类
 */
public class HRConfigServiceHelper {

    /**
     * Returns the params text stored for this entity number, parsed as a JSON object. A missing
     * config row or empty text gives a new empty HashMap, never null. For example,
     * {"autoSync":true} gives a map with autoSync mapped to true.
     */
    public static Map<String, Object> getParamByEntity(String number) {
        DynamicObject config = new HRBaseServiceHelper("hbss_hrconfig").queryOne("params", new QFilter[]{new QFilter("entity", "=", number)});
        String params = config == null ? null : (String) config.get("params");
        return HRStringUtils.isEmpty(params) ? new HashMap<>() : JSON.parseObject(params);
    }
}
