// Stand-in for the host platform at start: holds its data and calls the services.
package example;

import java.io.InputStream;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DBRoute;
import kd.bos.ext.hr.web.dto.SafeUrlDTO;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDBUtil;
import kd.hr.hbss.common.constants.HRBUConstants;
import kd.hr.hbss.mservice.HBSSSafeUrlService;
import kd.hr.hbss.mservice.HBSSService;
import kd.hr.hbss.mservice.api.IHBSSSafeUrlService;
import kd.hr.hbss.mservice.api.IHBSSService;
import kd.hr.hbss.mservice.update.UserPermfileUpgradeService;

/**
 * 示例启动
 */
public class HbssExample {

    public static void main(String[] args) throws Exception {
        DynamicObject config = new HRBaseServiceHelper("hbss_safeurlconfig").generateEmptyDynamicObject();
        config.set("number", "hbss_default");
        config.set("validhours", 24);
        new HRBaseServiceHelper("hbss_safeurlconfig").saveOne(config);
        DynamicObject org = new HRBaseServiceHelper("bos_org").generateEmptyDynamicObject();
        org.set("number", "HR001");
        new HRBaseServiceHelper("bos_org").saveOne(org);
        DynamicObject structure = new HRBaseServiceHelper("bos_org_structure").generateEmptyDynamicObject();
        structure.set("org", org);
        structure.set("view", HRBUConstants.HR_VIEW_ID);
        new HRBaseServiceHelper("bos_org_structure").saveOne(structure);
        try (InputStream schema = HbssExample.class.getResourceAsStream("/t_hbss_permfiles.sql")) {
            HRDBUtil.executeBatch(new DBRoute("hr"), new String(schema.readAllBytes(), "UTF-8"), List.<Object[]>of(new Object[0]));
        }
        HRDBUtil.executeBatch(new DBRoute("sys"), "create table t_sec_user (fid bigint, ftruename varchar(200))", List.<Object[]>of(new Object[0]));

        IHBSSSafeUrlService safeUrlService = new HBSSSafeUrlService();
        SafeUrlDTO link = safeUrlService.longToShortByConfig(args.length > 0 ? args[0] : "https://hr.example.com/hbss", "hbss_default", "example");
        System.out.println("short URL: " + link.shortUrl() + ", expires " + link.expiryTime());
        System.out.println("long URL read back: " + safeUrlService.shortToLong(link.shortUrl()).longUrl());
        IHBSSService hbssService = new HBSSService();
        hbssService.syncDuty("HR001");
        IUpgradeService upgradeService = new UserPermfileUpgradeService();
        UpgradeResult result = upgradeService.afterExecuteSqlWithResult("1.0", "1", "hr", "t_hbss_permfiles.sql");
        System.out.println("upgrade success: " + result.isSuccess() + "," + result.getLog());
    }
}
