/*
 * Builds one static HikariCP connection pool when the class is first loaded, using values read
 * through DatabaseConfig, and hands out pooled connections through getConnection. The private
 * constructor and static state mean every caller in the process shares this single pool.
 * Auto-commit is switched off for pooled connections, so callers must commit or roll back their
 * own work.
 */
package com.calbedor.livedata.database;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.lang.math.NumberUtils;

public class DataSource {
	
    private static HikariConfig config = new HikariConfig();
    private static HikariDataSource ds;
    private DataSource() {}
    
    static {
    		
    		String jdbcUrl = DatabaseConfig.getConfigProperty("jdbcUrl");	//	连接地址
    		String driverClassName = DatabaseConfig.getConfigProperty("driverClassName");
    		String username = DatabaseConfig.getConfigProperty("username");	//	用户名称
    		String password = DatabaseConfig.getConfigProperty("password");	//	密码
    		
    		// Boolean.parseBoolean yields true only for "true", ignoring case; any other text
    		// leaves statement caching off.
    		boolean cachePrepStmts = Boolean.parseBoolean(DatabaseConfig.getConfigProperty("dataSource.cachePrepStmts"));
    		// The numeric settings fall back to 20, 250 and 2048 when their values do not parse as
    		// ints. A key absent from the bundle still fails earlier, inside getString.
    		int maximumPoolSize = NumberUtils.toInt(DatabaseConfig.getConfigProperty("maximumPoolSize"), 20);
    		int prepStmtCacheSize = NumberUtils.toInt(DatabaseConfig.getConfigProperty("dataSource.prepStmtCacheSize"), 250);
    		int  prepStmtCacheSqlLimit = NumberUtils.toInt(DatabaseConfig.getConfigProperty("dataSource.prepStmtCacheSqlLimit"), 2048);
    		System.out.println(jdbcUrl);
        config.setJdbcUrl(jdbcUrl);
        config.setUsername(username);
        config.setPassword(password);
        // GETDATE() is a SQL Server function, so this validation query only works against that
        // database.
        config.setConnectionTestQuery("SELECT GETDATE()");
        config.setDriverClassName(driverClassName);
        config.setMaximumPoolSize(maximumPoolSize);
       
        config.setAutoCommit(false);
        
        config.addDataSourceProperty("cachePrepStmts", cachePrepStmts);
        config.addDataSourceProperty("prepStmtCacheSize", prepStmtCacheSize);
        config.addDataSourceProperty("prepStmtCacheSqlLimit", prepStmtCacheSqlLimit);
        // Creating the pool here means a bad URL or bad credentials surface as a failure of class
        // initialisation, on the first use of DataSource.
        ds = new HikariDataSource(config);
    }
    
    public static Connection getConnection() throws SQLException {
        return ds.getConnection();
    }

}
