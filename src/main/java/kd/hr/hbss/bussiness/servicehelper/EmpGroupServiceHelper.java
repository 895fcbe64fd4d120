/*
 * Reads the enabled employee groups (hbss_empgroup) of an app.
 */
package kd.hr.hbss.bussiness.servicehelper;

import java.util.*;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 用户组业务帮助类
 */
public class EmpGroupServiceHelper {

    /**
     * Collects the ids of the app's employee groups whose enable flag is "1"; any other flag
     * leaves a group out. An app with no such group gives an empty list. For example, one enabled
     * and one disabled group of app2 give a list of just the first id.
     */
    public static List<Long> getEmpgroupByAppNumber(String appNumber) {
        List<Long> ids = new ArrayList<>();
        for (DynamicObject row : new HRBaseServiceHelper("hbss_empgroup").query("id",
                new QFilter[]{new QFilter("app", "=", appNumber), new QFilter("enable", "=", "1")})) {
            ids.add(row.getLong("id"));
        }
        return ids;
    }
}
