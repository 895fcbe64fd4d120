// Stand-in for the host platform's DBRoute: one H2 in-memory database per route key.
package kd.bos.db;

import java.sql.*;

/**
 * 数据库路由
 */
public record DBRoute(String routeKey) {

    public Connection getConnection() throws SQLException {
        return DriverManager.getConnection("jdbc:h2:mem:" + routeKey + ";DB_CLOSE_DELAY=-1");
    }
}
