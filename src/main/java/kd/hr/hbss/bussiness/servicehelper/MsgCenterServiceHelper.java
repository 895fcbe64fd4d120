/*
 * Saves message center objects into their own entity; a row with the same number is updated.
 */
package kd.hr.hbss.bussiness.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 消息中心业务帮助类
 */
public class MsgCenterServiceHelper {

    public static void saveActionType(DynamicObject dy) {
        saveByNumber(dy);
    }

    public static void saveAction(DynamicObject dy) {
        saveByNumber(dy);
    }

    private static void saveByNumber(DynamicObject dy) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(dy.getDataEntityType().getName());
        DynamicObject exist = helper.queryOne("id", new QFilter[]{new QFilter("number", "=", dy.get("number"))});
        if (exist != null) {
            dy.set("id", exist.getPkValue());
        }
        helper.saveOne(dy);
    }
}
