// Test of the permission-file upgrade on the H2 routes "hr" and "sys".
package kd.hr.hbss.mservice.update;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.algo.DataSet;
import kd.bos.db.DBRoute;
import kd.hr.hbp.common.util.HRDBUtil;

class UserPermfileUpgradeServiceTest {

    @Test
    void permfilesTakeTheTrueName() throws Exception {
        DBRoute hr = new DBRoute("hr");
        DBRoute sys = new DBRoute("sys");
        try (InputStream schema = getClass().getResourceAsStream("/t_hbss_permfiles.sql")) {
            HRDBUtil.executeBatch(hr, new String(schema.readAllBytes(), "UTF-8"), List.<Object[]>of(new Object[0]));
        }
        HRDBUtil.executeBatch(sys, "create table t_sec_user (fid bigint, ftruename varchar(200))", List.<Object[]>of(new Object[0]));
        HRDBUtil.executeBatch(sys, "insert into t_sec_user values (?, ?)", List.of(new Object[]{7L, "张三"}, new Object[]{9L, ""}));
        HRDBUtil.executeBatch(hr, "insert into t_hbss_permfiles values (?, ?, ?)",
                List.of(new Object[]{1L, 7L, "old7"}, new Object[]{2L, 9L, "old9"}));
        assertTrue(new UserPermfileUpgradeService().afterExecuteSqlWithResult("1.0", "1", "hr", "t_hbss_permfiles.sql").isSuccess());
        try (DataSet dataSet = HRDBUtil.queryDataSet("test", hr, "select fname from t_hbss_permfiles order by fid", null)) {
            assertEquals("张三", dataSet.next().getString("fname"));
            assertEquals("old9", dataSet.next().getString("fname"));
        }
    }
}
