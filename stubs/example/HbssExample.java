// Stand-in for the host platform at start: holds its data and calls the services.
package example;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DBRoute;
import kd.bos.ext.hr.web.dto.SafeUrlDTO;
import kd.bos.service.upgrade.IUpgradeService;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDBUtil;
import kd.hr.hbss.common.constants.HRBUConstants;
import kd.hr.hbss.mservice.*;
import kd.hr.hbss.mservice.api.*;
import kd.hr.hbss.mservice.update.UserPermfileUpgradeService;

/**
 * 示例启动
 */
public class HbssExample {

    public static DynamicObject save(String entity, Object... fields) {
        DynamicObject dy = new HRBaseServiceHelper(entity).generateEmptyDynamicObject();
        for (int i = 0; i < fields.length; i += 2) {
            dy.set((String) fields[i], fields[i + 1]);
        }
        new HRBaseServiceHelper(entity).saveOne(dy);
        return dy;
    }

    public static void createTables() throws Exception {
        List<Object[]> once = List.<Object[]>of(new Object[0]);
        HRDBUtil.executeBatch(new DBRoute("hr"), new String(HbssExample.class.getResourceAsStream("/t_hbss_permfiles.sql").readAllBytes()), once);
        HRDBUtil.executeBatch(new DBRoute("sys"), "create table t_sec_user (fid bigint, ftruename varchar(200))", once);
    }

    public static void main(String[] args) throws Exception {
        save("hbss_safeurlconfig", "number", "hbss_default", "validhours", 24);
        save("bos_org_structure", "org", save("bos_org", "number", "HR001"), "view", HRBUConstants.HR_VIEW_ID, "enable", "1");
        createTables();
        IHBSSSafeUrlService safeUrlService = new HBSSSafeUrlService();
        SafeUrlDTO link = safeUrlService.longToShortByConfig(args.length > 0 ? args[0] : "https://hr.example.com/hbss", "hbss_default", "example");
        System.out.println("short URL: " + link.shortUrl() + ", read back: " + safeUrlService.shortToLong(link.shortUrl()).longUrl());
        IHBSSService hbssService = new HBSSService();
        hbssService.syncDuty("HR001");
        IUpgradeService upgradeService = new UserPermfileUpgradeService();
        System.out.println("upgrade success: " + upgradeService.afterExecuteSqlWithResult("1.0", "1", "hr", "t_hbss_permfiles.sql").isSuccess());
    }
}
