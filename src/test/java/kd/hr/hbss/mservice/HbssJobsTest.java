// Tests of the jobs of the three services, as the host platform calls them.
package kd.hr.hbss.mservice;

import static example.HbssExample.save;
import static kd.hr.hbss.common.constants.HRBUConstants.HR_VIEW_ID;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.Test;

import example.HbssExample;
import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.*;
import kd.bos.db.DBRoute;
import kd.bos.ext.hr.web.dto.SafeUrlDTO;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDBUtil;
import kd.hr.hbss.mservice.update.UserPermfileUpgradeService;

/**
 * The tests share the static in-memory entity store and the H2 databases, and neither is cleared
 * between tests. The tests therefore keep apart by using distinct numbers, URLs and app names.
 */
class HbssJobsTest {

    private final HBSSSafeUrlService safeUrlService = new HBSSSafeUrlService();

    private final HBSSService service = new HBSSService();

    /**
     * Set to about 24 hours after this instance is made. JUnit makes a new instance for each test,
     * so the value sits near each test's own start and matches validhours 24 to within a second.
     */
    private final Date tomorrow = new Date(System.currentTimeMillis() + 86_400_000L);

    /**
     * Builds an object that is not yet saved, for service calls that store it themselves.
     */
    private static DynamicObject create(String entity, String field, Object value) {
        DynamicObject dy = new HRBaseServiceHelper(entity).generateEmptyDynamicObject();
        dy.set(field, value);
        return dy;
    }

    /**
     * Returns copies of every row of the entity whose property equals the value.
     */
    private static DynamicObject[] query(String entity, String property, Object value) {
        return new HRBaseServiceHelper(entity).query("*", new QFilter[]{new QFilter(property, "=", value)});
    }

    @Test
    void safeUrlByConfig() {
        // validhours 24 puts the expiry 24 × 3,600,000 = 86,400,000 ms after now.
        save("hbss_safeurlconfig", "number", "cfg", "validhours", 24);
        SafeUrlDTO link = safeUrlService.longToShortByConfigByArg("http://a/1", "cfg", "b", Map.of("k", "v"));
        // The computed expiry must fall within 1000 ms of tomorrow.
        assertEquals(tomorrow.getTime(), link.expiryTime().getTime(), 1000);
        // The arg map comes back parsed from the JSON text it was stored as.
        assertEquals("v", link.arg().get("k"));
        // The batch call converts the same long URL again. That reuses its stored row, so it must
        // return the same short URL.
        assertEquals(link.shortUrl(), safeUrlService.batchLongToShortByConfig(Set.of("http://a/1"), "cfg", "b").get("http://a/1").shortUrl());
        // An unknown configuration number gives no expiry, and so null instead of a link.
        assertNull(safeUrlService.longToShortByConfig("http://a/2", "missing", "b"));
    }

    @Test
    void safeUrlByDateReadBack() {
        String shortUrl = safeUrlService.longToShortByArg("http://c/1", tomorrow, "b", null).shortUrl();
        // An expiry of now is not after the now taken during the call, so no link is made.
        assertNull(safeUrlService.longToShort("http://c/2", new Date(), "b"));
        assertEquals("http://c/1", safeUrlService.shortToLong(shortUrl).longUrl());
        // Moving the stored expiry back to time zero makes the link expired for shortToLong.
        DynamicObject link = query("hbss_safeurl", "shorturl", shortUrl)[0];
        link.set("expirytime", new Date(0));
        new HRBaseServiceHelper("hbss_safeurl").saveOne(link);
        assertNull(safeUrlService.shortToLong(shortUrl));
        // getLongUrlDetail does not check expiry, so the expired row is still found.
        assertEquals(shortUrl, safeUrlService.getLongUrlDetail("http://c/1").shortUrl());
        assertNull(safeUrlService.shortToLong(""));
    }

    @Test
    void msgCenterUpdatesByNumber() {
        // The second save of number n1 must update the first row rather than add a new one,
        // leaving exactly one row.
        service.saveActionType(create("hbss_actiontype", "number", "n1"));
        service.saveAction(create("hbss_actiontype", "number", "n1"));
        assertEquals(1, query("hbss_actiontype", "number", "n1").length);
    }

    @Test
    void hrBuOfApp() {
        // Both orgs get a structure row in the HR view and a mapping for app1, but only BU1's
        // structure is enabled.
        DynamicObject enabled = save("bos_org", "number", "BU1");
        DynamicObject disabled = save("bos_org", "number", "BU2");
        save("bos_org_structure", "org", enabled, "view", HR_VIEW_ID, "enable", "1");
        save("bos_org_structure", "org", disabled, "view", HR_VIEW_ID, "enable", "0");
        save("hbss_hrbuca", "app", "app1", "hrbu", enabled.getPkValue());
        save("hbss_hrbuca", "app", "app1", "hrbu", disabled.getPkValue());
        // The mapping map counts both orgs, whatever the enable flag of their structure.
        assertEquals(2, service.getHrBuCaDyByAppNumber("app1").size());
        DynamicObject[] structures = service.getEnableBosOrgStructureByAppNumber("app1");
        // Only the enabled structure comes back. Its org must equal BU1, and since DynamicObject
        // is a LinkedHashMap, assertEquals compares fields.
        assertEquals(1, structures.length);
        assertEquals(enabled, structures[0].get("org"));
    }

    @Test
    void empGroupOfApp() {
        DynamicObject group = save("hbss_empgroup", "app", "app2", "enable", "1");
        save("hbss_empgroup", "app", "app2", "enable", "0");
        // Only the group with enable "1" is listed; the one with "0" is left out.
        assertEquals(List.of(group.getPkValue()), service.getEmpgroupByAppNumber("app2"));
    }

    @Test
    void integrationIData() {
        // One hbss_idata object with number n3 goes in, and exactly one stored row with that
        // number is expected.
        DynamicObjectCollection collection = new DynamicObjectCollection();
        collection.add(create("hbss_idata", "number", "n3"));
        service.integrationIData(collection);
        assertEquals(1, query("hbss_idata", "number", "n3").length);
    }

    @Test
    void paramByEntity() {
        save("hbss_hrconfig", "entity", "hbss_bill", "params", "{\"autoSync\":true}");
        // The params JSON parses to a map holding a Boolean. An entity with no config gives an
        // empty map rather than null.
        assertEquals(Map.of("autoSync", true), service.getParamByEntity("hbss_bill"));
        assertEquals(Map.of(), service.getParamByEntity("missing"));
    }

    @Test
    void relLawEntity() {
        // Only org 501 is mapped, to company 9.
        save("hbss_hrbuca", "hrbu", 501L, "company", 9L);
        DynamicObject[] bills = {create("hbss_bill", "org", 501L), create("hbss_bill", "org", 502L)};
        service.relLawEntity("hbss_bill", "save", bills);
        // The bills are changed in the array but not saved. Bill 501 gets company 9, and bill 502,
        // which has no mapping, keeps lawentity null.
        assertEquals(9L, bills[0].get("lawentity"));
        assertNull(bills[1].get("lawentity"));
    }

    @Test
    void syncDuty() {
        DynamicObject org = save("bos_org", "number", "D1");
        DynamicObject structure = save("bos_org_structure", "org", org, "view", HR_VIEW_ID, "enable", "1");
        // D2's structure lies in view 99, outside the HR view, and has no enable field.
        save("bos_org_structure", "org", save("bos_org", "number", "D2"), "view", 99L);
        service.syncDuty("D2");
        // Syncing D2 must create no HR business unit row for D1's org.
        assertEquals(0, query("hbss_hrbu", "org", org.getPkValue()).length);
        service.syncDuty("D1");
        // The structure is disabled after the first D1 sync. The row read at the end must still
        // carry enable "1", so the second sync, run right after the first, leaves it unchanged.
        structure.set("enable", "0");
        new HRBaseServiceHelper("bos_org_structure").saveOne(structure);
        service.syncDuty("D1");
        assertEquals("1", query("hbss_hrbu", "org", org.getPkValue())[0].get("enable"));
    }

    @Test
    void permfileUpgrade() throws Exception {
        // Creates t_hbss_permfiles in the hr database from its SQL resource and t_sec_user in the
        // sys database. The two routes are separate H2 databases.
        HbssExample.createTables();
        // User 7 has true name u7 and user 9 an empty one. Permfiles 1 and 2 point at users 7 and
        // 9 and hold the names p1 and p2.
        HRDBUtil.executeBatch(new DBRoute("sys"), "insert into t_sec_user values (?, ?)", List.of(new Object[]{7L, "u7"}, new Object[]{9L, ""}));
        HRDBUtil.executeBatch(new DBRoute("hr"), "insert into t_hbss_permfiles values (?, ?, ?)", List.of(new Object[]{1L, 7L, "p1"}, new Object[]{2L, 9L, "p2"}));
        assertTrue(new UserPermfileUpgradeService().afterExecuteSqlWithResult("1.0", "1", "hr", "t_hbss_permfiles.sql").isSuccess());
        // Ordering by fid returns permfile 1 first, then permfile 2.
        try (DataSet dataSet = HRDBUtil.queryDataSet("test", new DBRoute("hr"), "select fname from t_hbss_permfiles order by fid", null)) {
            // After the upgrade, permfile 1 must read u7 while permfile 2 keeps p2, so an empty
            // true name leaves the old name in place.
            assertEquals("u7", dataSet.next().getString("fname"));
            assertEquals("p2", dataSet.next().getString("fname"));
        }
    }
}
