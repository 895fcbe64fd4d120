/*
 * Gives HR documents the company mapped to their HR business unit (org) as legal entity.
 */
package kd.hr.hbss.bussiness.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.*;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 人力云单据关法人业务帮助类
 */
public class LawEntityServiceHelper {

    private static final Log LOGGER = LogFactory.getLog(LawEntityServiceHelper.class);

    /**
     * Sets lawentity on each data entity in place, without saving it, to the company of the hrbuca
     * row whose hrbu equals the entity's org. An entity whose org has no mapping keeps its
     * lawentity unchanged. This runs one query per entity, and entityName and opKey only go to the
     * log.
     */
    public static void relLawEntity(String entityName, String opKey, DynamicObject[] dataEntities) {
        LOGGER.info("LawEntityServiceHelper.relLawEntity " + entityName + " " + opKey);
        for (DynamicObject dataEntity : dataEntities) {
            DynamicObject hrBuCa = new HRBaseServiceHelper("hbss_hrbuca").queryOne("company",
                    new QFilter[]{new QFilter("hrbu", "=", dataEntity.get("org"))});
            if (hrBuCa != null) {
                dataEntity.set("lawentity", hrBuCa.get("company"));
            }
        }
    }
}
