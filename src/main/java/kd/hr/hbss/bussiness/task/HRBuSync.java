/*
 * Full sync of the HR business units (hbss_hrbu) from the orgs of the HR view.
 */
package kd.hr.hbss.bussiness.task;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbss.common.constants.HRBUConstants;

/**
 * HR业务单元同步
 */
public class HRBuSync {

    /**
     * Works through every org structure row of the HR view, enabled or not. For each one it
     * creates or updates the hbss_hrbu row tied to that org, copying the org's number and name and
     * the structure's enable flag. Running it again updates those rows rather than adding new
     * ones, because the lookup by org finds the earlier row.
     */
    public static void syncHrBu() {
        HRBaseServiceHelper hrBuHelper = new HRBaseServiceHelper("hbss_hrbu");
        for (DynamicObject structure : new HRBaseServiceHelper("bos_org_structure").query("org,enable",
                new QFilter[]{new QFilter("view", "=", HRBUConstants.HR_VIEW_ID)})) {
            // The org field must hold a loaded org object; a structure row without an org fails
            // here with a NullPointerException.
            DynamicObject org = (DynamicObject) structure.get("org");
            DynamicObject hrBu = hrBuHelper.queryOne("id", new QFilter[]{new QFilter("org", "=", org.getPkValue())});
            if (hrBu == null) {
                hrBu = hrBuHelper.generateEmptyDynamicObject();
                hrBu.set("org", org.getPkValue());
            }
            hrBu.set("number", org.get("number"));
            hrBu.set("name", org.get("name"));
            hrBu.set("enable", structure.get("enable"));
            hrBuHelper.saveOne(hrBu);
        }
    }
}
