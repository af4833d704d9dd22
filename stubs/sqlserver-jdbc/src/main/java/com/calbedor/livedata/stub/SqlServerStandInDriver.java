/*
 * Unlike SQL Server's driver, this accepts only its own URL prefix, passes only user and password
 * on to H2, and runs an IF NOT EXISTS statement as two or three separate H2 statements rather than
 * one server batch.
 */
package com.calbedor.livedata.stub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for SQL Server's JDBC driver. A URL "jdbc:standin:sqlserver:REST" opens the H2 database
 * "jdbc:h2:REST" in H2's SQL Server mode, passing on only user and password. H2 runs this project's
 * T-SQL except IF ... ELSE: a statement "IF NOT EXISTS (select) insert; ELSE update" is run here
 * as the select, then the insert or the update, each with its own slice of the parameters by the
 * position of their ? marks, for plain, prepared and batched statements. Other SQL passes through.
 */
public class SqlServerStandInDriver implements Driver {

    private static final String PREFIX = "jdbc:standin:sqlserver:";

    private static final Pattern IF_NOT_EXISTS = Pattern.compile(
            "\\s*IF\\s+NOT\\s+EXISTS\\s*\\((SELECT\\b.*?)\\)\\s*(INSERT\\b.*?);?\\s*ELSE\\s+(UPDATE\\b.*)",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    static {
        try {
            DriverManager.registerDriver(new SqlServerStandInDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Properties credentials = new Properties();
        for (String key : new String[] {"user", "password"}) {
            if (info.getProperty(key) != null) {
                credentials.setProperty(key, info.getProperty(key));
            }
        }
        Connection connection = org.h2.Driver.load().connect(
                "jdbc:h2:" + url.substring(PREFIX.length()) + ";MODE=MSSQLServer;CASE_INSENSITIVE_IDENTIFIERS=TRUE", credentials);
        return proxy(Connection.class, (self, method, args) -> {
            // Only the no-argument createStatement and the one-argument prepareStatement are
            // wrapped; the other overloads pass straight to H2, so IF NOT EXISTS SQL sent through
            // them is not split.
            if (method.getName().equals("createStatement") && args == null) {
                return plainStatement(connection.createStatement());
            }
            if (method.getName().equals("prepareStatement") && args.length == 1) {
                Matcher matcher = IF_NOT_EXISTS.matcher((String) args[0]);
                if (matcher.matches()) {
                    return new IfNotExists(connection, matcher).prepared();
                }
            }
            return call(method, connection, args);
        });
    }

    /**
     * A plain statement whose IF NOT EXISTS SQL is run here; its batch is kept here, in order.
     */
    private static Statement plainStatement(Statement statement) {
        List<String> batch = new ArrayList<>();
        return proxy(Statement.class, (self, method, args) -> {
            switch (method.getName()) {
                case "executeUpdate":
                case "execute":
                    if (args.length == 1) {
                        Matcher matcher = IF_NOT_EXISTS.matcher((String) args[0]);
                        if (matcher.matches()) {
                            int count = new IfNotExists(statement.getConnection(), matcher).run(new HashMap<>());
                            return method.getName().equals("execute") ? (Object) Boolean.FALSE : (Object) count;
                        }
                    }
                    break;
                case "addBatch":
                    batch.add((String) args[0]);
                    return null;
                case "clearBatch":
                    batch.clear();
                    return null;
                case "executeBatch":
                    int[] counts = new int[batch.size()];
                    for (int i = 0; i < counts.length; i++) {
                        // Runs each batched SQL as its own executeUpdate, so a failure throws a
                        // plain SQLException, not the BatchUpdateException with counts so far that
                        // the real driver gives.
                        counts[i] = ((Statement) self).executeUpdate(batch.get(i));
                    }
                    batch.clear();
                    return counts;
                default:
            }
            return call(method, statement, args);
        });
    }

    /**
     * One IF NOT EXISTS statement split into its three parts.
     */
    private static final class IfNotExists {

        private final Connection connection;
        private final String select;
        private final String insert;
        private final String update;

        IfNotExists(Connection connection, Matcher matcher) {
            this.connection = connection;
            this.select = matcher.group(1);
            this.insert = matcher.group(2);
            this.update = matcher.group(3);
        }

        /**
         * Runs the select with the first parameters, then the insert or the update with theirs.
         * Each parameter is the setter call made on the statement, by its index.
         */
        int run(Map<Integer, Object[]> parameters) throws SQLException {
            boolean exists;
            try (PreparedStatement statement = connection.prepareStatement(select)) {
                bind(statement, parameters, 0);
                try (ResultSet resultSet = statement.executeQuery()) {
                    exists = resultSet.next();
                }
            }
            try (PreparedStatement statement = connection.prepareStatement(exists ? update : insert)) {
                // Parameters are sliced by ? count: with 1 mark in the select and 3 in the insert,
                // the update's first mark takes parameter 5.
                bind(statement, parameters, marks(select) + (exists ? marks(insert) : 0));
                return statement.executeUpdate();
            }
        }

        private static int marks(String sql) {
            return sql.length() - sql.replace("?", "").length();
        }

        private static void bind(PreparedStatement statement, Map<Integer, Object[]> parameters, int offset) throws SQLException {
            for (int i = 1; i <= statement.getParameterMetaData().getParameterCount(); i++) {
                Object[] setter = parameters.get(offset + i);
                if (setter == null) {
                    throw new SQLException("parameter " + (offset + i) + " is not set");
                }
                Object[] args = ((Object[]) setter[1]).clone();
                args[0] = i;
                call((Method) setter[0], statement, args);
            }
        }

        PreparedStatement prepared() {
            Map<Integer, Object[]> parameters = new HashMap<>();
            List<Map<Integer, Object[]>> batch = new ArrayList<>();
            return proxy(PreparedStatement.class, (self, method, args) -> {
                String name = method.getName();
                if (name.startsWith("set") && args != null && args.length >= 2 && args[0] instanceof Integer) {
                    parameters.put((Integer) args[0], new Object[] {method, args});
                    return null;
                }
                switch (name) {
                    case "clearParameters":
                        parameters.clear();
                        return null;
                    case "addBatch":
                        batch.add(new HashMap<>(parameters));
                        return null;
                    case "clearBatch":
                        batch.clear();
                        return null;
                    case "executeBatch":
                        int[] counts = new int[batch.size()];
                        for (int i = 0; i < counts.length; i++) {
                            counts[i] = run(batch.get(i));
                        }
                        batch.clear();
                        return counts;
                    case "executeUpdate":
                        return run(parameters);
                    case "close":
                    case "clearWarnings":
                        return null;
                    case "getConnection":
                        return connection;
                    default:
                        // Any other call, such as executeQuery or setQueryTimeout, throws here,
                        // while the real driver supports it.
                        throw new SQLFeatureNotSupportedException(name + " on IF NOT EXISTS");
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(SqlServerStandInDriver.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    private static Object call(Method method, Object target, Object[] args) throws SQLException {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof SQLException) {
                throw (SQLException) e.getCause();
            }
            throw new SQLException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new SQLException(e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        // Throws, where the real driver returns its logger.
        throw new SQLFeatureNotSupportedException();
    }
}
