// Stand-in for the HR platform's HRDBUtil, over JDBC.
package kd.hr.hbp.common.util;

import java.sql.*;
import java.util.*;

import kd.bos.algo.*;
import kd.bos.db.DBRoute;

/**
 * 数据库工具
 */
public class HRDBUtil {

    public static DataSet queryDataSet(String algoKey, DBRoute dbRoute, String sql, Object[] params) {
        List<Row> rows = new ArrayList<>();
        try (Connection connection = dbRoute.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
            setParams(statement, params);
            ResultSet resultSet = statement.executeQuery();
            ResultSetMetaData columns = resultSet.getMetaData();
            while (resultSet.next()) {
                Row row = new Row();
                for (int i = 1; i <= columns.getColumnCount(); i++) {
                    row.put(columns.getColumnLabel(i), resultSet.getObject(i));
                }
                rows.add(row);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(algoKey, e);
        }
        return new DataSet(rows);
    }

    public static void executeBatch(DBRoute dbRoute, String sql, List<Object[]> paramsList) {
        try (Connection connection = dbRoute.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
            for (Object[] params : paramsList) {
                setParams(statement, params);
                statement.addBatch();
            }
            statement.executeBatch();
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
    }

    private static void setParams(PreparedStatement statement, Object[] params) throws SQLException {
        for (int i = 0; params != null && i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
    }
}
