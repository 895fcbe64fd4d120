/*
 * Reads the HR business unit mappings (hbss_hrbuca) of an app and their enabled orgs.
 */
package kd.hr.hbss.bussiness.servicehelper;

import java.util.*;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbss.common.constants.HRBUConstants;

/**
 * HR业务单元与工商单位映射业务帮助类
 */
public class HRBUCAServiceHelper {

    /**
     * Maps each mapping row of the app to a key that is the decimal text of its hrbu id, for
     * example hrbu 501 gives key "501". The value is the row itself. A later row with the same
     * hrbu replaces the earlier one.
     */
    public static Map<String, Object> getHrBuCaDyByAppNumber(String appNumber) {
        Map<String, Object> result = new HashMap<>();
        for (DynamicObject row : new HRBaseServiceHelper("hbss_hrbuca").query("hrbu,company", new QFilter[]{new QFilter("app", "=", appNumber)})) {
            result.put(String.valueOf(row.getLong("hrbu")), row);
        }
        return result;
    }

    /**
     * Takes its org ids from the key set of getHrBuCaDyByAppNumber. An org structure row is
     * returned only if its org is mapped for the app, it lies in the HR view, and its enable flag
     * is "1".
     */
    public static DynamicObject[] getEnableBosOrgStructureByAppNumber(String appNumber) {
        return new HRBaseServiceHelper("bos_org_structure").query("org,enable", new QFilter[]{
                new QFilter("view", "=", HRBUConstants.HR_VIEW_ID), new QFilter("enable", "=", "1"),
                new QFilter("org.id", "in", getHrBuCaDyByAppNumber(appNumber).keySet())});
    }
}
