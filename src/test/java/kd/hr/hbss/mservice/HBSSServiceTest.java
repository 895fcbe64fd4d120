// Tests of the HBSSService jobs over the in-memory entity store.
package kd.hr.hbss.mservice;

import static kd.hr.hbss.common.constants.HRBUConstants.HR_VIEW_ID;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class HBSSServiceTest {

    private final HBSSService service = new HBSSService();

    private static DynamicObject row(boolean save, String entity, Object... fields) {
        DynamicObject dy = new HRBaseServiceHelper(entity).generateEmptyDynamicObject();
        for (int i = 0; i < fields.length; i += 2) {
            dy.set((String) fields[i], fields[i + 1]);
        }
        if (save) {
            new HRBaseServiceHelper(entity).saveOne(dy);
        }
        return dy;
    }

    private static DynamicObject[] query(String entity, String property, Object value) {
        return new HRBaseServiceHelper(entity).query("*", new QFilter[]{new QFilter(property, "=", value)});
    }

    @Test
    void msgCenterUpdatesByNumber() {
        service.saveActionType(row(false, "hbss_actiontype", "number", "n1", "name", "a"));
        service.saveActionType(row(false, "hbss_actiontype", "number", "n1", "name", "b"));
        service.saveAction(row(false, "hbss_action", "number", "n2"));
        assertEquals("b", query("hbss_actiontype", "number", "n1")[0].getString("name"));
        assertEquals(1, query("hbss_actiontype", "number", "n1").length);
        assertEquals(1, query("hbss_action", "number", "n2").length);
    }

    @Test
    void hrBuOfApp() {
        DynamicObject enabled = row(true, "bos_org", "number", "BU1");
        DynamicObject disabled = row(true, "bos_org", "number", "BU2");
        row(true, "bos_org_structure", "org", enabled, "view", HR_VIEW_ID, "enable", "1");
        row(true, "bos_org_structure", "org", disabled, "view", HR_VIEW_ID, "enable", "0");
        row(true, "hbss_hrbuca", "app", "app1", "hrbu", enabled.getPkValue());
        row(true, "hbss_hrbuca", "app", "app1", "hrbu", disabled.getPkValue());
        assertEquals(Set.of(enabled.getPkValue() + "", disabled.getPkValue() + ""), service.getHrBuCaDyByAppNumber("app1").keySet());
        DynamicObject[] structures = service.getEnableBosOrgStructureByAppNumber("app1");
        assertEquals(List.of(enabled), List.of(structures[0].getDynamicObject("org")));
        assertEquals(1, structures.length);
    }

    @Test
    void empGroupOfApp() {
        DynamicObject group = row(true, "hbss_empgroup", "app", "app2", "enable", "1");
        row(true, "hbss_empgroup", "app", "app2", "enable", "0");
        assertEquals(List.of(group.getPkValue()), service.getEmpgroupByAppNumber("app2"));
    }

    @Test
    void integrationIData() {
        DynamicObjectCollection collection = new DynamicObjectCollection();
        collection.add(row(false, "hbss_idata", "number", "n3"));
        service.integrationIData(collection);
        assertEquals(1, query("hbss_idata", "number", "n3").length);
    }

    @Test
    void paramByEntity() {
        row(true, "hbss_hrconfig", "entity", "hbss_bill", "params", "{\"autoSync\":true}");
        assertEquals(true, service.getParamByEntity("hbss_bill").get("autoSync"));
        assertTrue(service.getParamByEntity("missing").isEmpty());
    }

    @Test
    void relLawEntity() {
        row(true, "hbss_hrbuca", "hrbu", 501L, "company", 9L);
        DynamicObject[] bills = {row(false, "hbss_bill", "org", 501L), row(false, "hbss_bill", "org", 502L)};
        service.relLawEntity("hbss_bill", "save", bills);
        assertEquals(9L, bills[0].get("lawentity"));
        assertNull(bills[1].get("lawentity"));
    }

    @Test
    void syncDuty() {
        DynamicObject org = row(true, "bos_org", "number", "D1", "name", "a");
        DynamicObject structure = row(true, "bos_org_structure", "org", org, "view", HR_VIEW_ID, "enable", "1");
        row(true, "bos_org_structure", "org", row(true, "bos_org", "number", "D2"), "view", 99L);
        service.syncDuty("D2");
        assertEquals(0, query("hbss_hrbu", "org", org.getPkValue()).length);
        service.syncDuty("D1");
        assertEquals("1", query("hbss_hrbu", "org", org.getPkValue())[0].getString("enable"));
        structure.set("enable", "0");
        new HRBaseServiceHelper("bos_org_structure").saveOne(structure);
        service.syncDuty("D1");
        assertEquals("1", query("hbss_hrbu", "org", org.getPkValue())[0].getString("enable"));
    }
}
