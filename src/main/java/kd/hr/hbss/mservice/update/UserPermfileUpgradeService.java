/*
 * An upgrade step that rewrites the fname of every permission file row to the owning user's real
 * name. Once the SQL file has run, afterExecuteSqlWithResult calls upgradeUserPermfile. That
 * method reads all permission files from the hr route and looks up names from t_sec_user on the
 * sys route with a single IN query. It then batch-updates the names back on the hr route. The
 * result is always marked successful at warning level.
 */
package kd.hr.hbss.mservice.update;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DBRoute;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.hr.hbp.common.util.HRDBUtil;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * 升级权限档案历史数据的名称为用户名称
 */
public class UserPermfileUpgradeService implements IUpgradeService {


    /**
     * @param ver          版本
     * @param iteration    版本的小版本（主要用于hr）
     * @param dbKey        需要升级的数据中心
     * @param sqlFileName  对应的sql文件名
     * @return kd.bos.service.upgrade.UpgradeResult
     */
    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult upgradeResult = new UpgradeResult();
        upgradeResult.setEl("warning");
        upgradeResult.setLog(" update permfile history data ");
        upgradeUserPermfile();
        // Success is set unconditionally, so an exception from the upgrade leaves the method
        // instead of producing a failed result.
        upgradeResult.setSuccess(true);
        return upgradeResult;
    }


    /**
     * 升级旧数据，对kd.hr.hbss.t_hbss_permfiles中的fname字段保存为用户名称
     */
    private void upgradeUserPermfile() {
        DBRoute hbssDbRoute = new DBRoute("hr");
        DBRoute sysDbRoute = new DBRoute("sys");

        String permfileSql = "select fid,fuserid from t_hbss_permfiles ";
        String updateSql = "update t_hbss_permfiles set fname = ? where fid = ? ";
        // userSet keeps ids as strings so they can be joined into the IN clause, and the linked
        // map keeps permission files in read order, from permission file id to user id.
        Set<String> userSet = Sets.newHashSetWithExpectedSize(16);
        Map<Long,Long> permfileMap =  Maps.newLinkedHashMapWithExpectedSize(16);
        try(DataSet dataSet = HRDBUtil.queryDataSet("UserPermfileUpgradeService_permfile", hbssDbRoute, permfileSql, null)) {
            while (dataSet.hasNext()) {
                Row row = dataSet.next();
                Long userId = row.getLong("fuserid");
                Long permfileId = row.getLong("fid");
                userSet.add(userId.toString());
                permfileMap.put(permfileId,userId);
            }
        }
        // With no permission files there is nothing to rename, and returning here also avoids
        // building an empty IN list.
        if(userSet.size() == 0){
            return;
        }
        // The ids come from a numeric column, so the joined list is digits and commas; for
        // example, users 7 and 9 give fid in (7,9), and all ids go into one statement.
        String userSql = "select fid,ftruename from t_sec_user where fid in (" + String.join(",", userSet) +") ";
        Map<Long,String> userMap =  Maps.newHashMapWithExpectedSize(16);
        try(DataSet dataSet = HRDBUtil.queryDataSet("UserPermfileUpgradeService_user", sysDbRoute, userSql, null)) {
            while (dataSet.hasNext()) {
                Row row = dataSet.next();
                Long userId = row.getLong("fid");
                String userName = row.getString("ftruename");
                // Users with an empty true name are left out of the map, so their permission files
                // keep their current fname.
                if(HRStringUtils.isEmpty(userName)){
                    continue;
                }
                userMap.put(userId,userName);
            }
        }
        List<Object[]> paramsList = new ArrayList<>(16);
        for (Map.Entry<Long, Long> permfile : permfileMap.entrySet()) {
            String name = userMap.get(permfile.getValue());
            if(HRStringUtils.isEmpty(name)){
                continue;
            }
            // Parameter order matches the update statement: the name fills fname, then the
            // permission file id fills fid.
            paramsList.add(new Object[]{name,permfile.getKey()});
            // A flush happens once the list passes 5000 rows, so each batch holds at most 5001
            // rows; for example, 12000 rows go out as 5001, 5001 and a final 1998.
            if(paramsList.size() > 5000){
                HRDBUtil.executeBatch(hbssDbRoute,updateSql,paramsList);
                paramsList = new ArrayList<>(16);
            }
        }
        // Sends the leftover rows, and is skipped when every row was already flushed or filtered
        // out.
        if(paramsList.size() >0 ){
            HRDBUtil.executeBatch(hbssDbRoute,updateSql,paramsList);
        }

    }



}
