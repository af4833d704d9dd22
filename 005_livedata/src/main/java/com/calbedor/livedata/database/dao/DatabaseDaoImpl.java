/*
 * Writes live-route statistics into the LiveRouteSplit table, and each call opens, commits and
 * closes its own pooled connection from DataSource. insertCommandMessages batches one
 * counter-increment per MessageParameter, insertLiveRouteMsg sets an absolute count for one key,
 * and insertCommandMessagesBySqls runs caller-built SQL in one transaction. Rows are keyed by room
 * id, platform, route name and time. Both parameterised statements use an IF NOT EXISTS / INSERT /
 * ELSE UPDATE form, so one execution either creates or updates a row. The first two methods report
 * failure by throwing IllegalStateException, while the raw-SQL method returns false.
 */
package com.calbedor.livedata.database.dao;

import com.calbedor.livedata.Config;
import com.calbedor.livedata.database.DataSource;
import com.calbedor.livedata.entity.MessageParameter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 批量插入集合
 *
 */
public class DatabaseDaoImpl implements DatabaseDao {

    private List<String> sqls = new CopyOnWriteArrayList<String>();
    static long start;

    /**
     * 直播统计插入语句，记录存在时数量加1
     */
    private static final String INCREMENT_SQL =
            "IF NOT EXISTS (SELECT LiveId FROM LiveRouteSplit With(nolock) WHERE 1 = 1 AND LiveId=? AND Platform = ? AND LiveRouteId= ? AND Duration = ?) "
            + "INSERT INTO LiveRouteSplit([LiveId],[Platform],[LiveRouteId],[Duration],[LiveCount],[UpdateTime]) "
            + "VALUES (?,?,?,?,1,getdate());"
            + " ELSE "
            + "UPDATE LiveRouteSplit "
            + "Set LiveCount=ISNULL(LiveCount,0)+1,UpdateTime=getdate() "
            + "WHERE 1 = 1 AND LiveId=? AND Platform = ? AND LiveRouteId= ? AND Duration = ? ";

    /**
     * 直播统计插入语句，记录存在时更新数量
     */
    private static final String UPSERT_SQL =
            "IF NOT EXISTS (SELECT LiveId FROM LiveRouteSplit With(nolock) WHERE 1 = 1 AND LiveId=? AND Platform = ? AND LiveRouteId= ? AND Duration = ?) "
            + "INSERT INTO LiveRouteSplit([LiveId],[Platform],[LiveRouteId],[Duration],[LiveCount],[UpdateTime]) "
            + "VALUES (?,?,?,?,?,getdate());"
            + " ELSE "
            + "UPDATE LiveRouteSplit "
            + "Set LiveCount=?,UpdateTime=getdate() "
            + "WHERE 1 = 1 AND LiveId=? AND Platform = ? AND LiveRouteId= ? AND Duration = ? ";

    public DatabaseDaoImpl() {


    }

    /**
     * 批量插入sql语句
     *
     * @param list
     */
    public void insertCommandMessages(final List<MessageParameter> list) {


        Connection con = null;
        PreparedStatement statement = null;
        try {
            con = DataSource.getConnection();
            con.setAutoCommit(false);
            // The whole list goes in one batch and one commit. If any entry fails, the entire
            // batch is rolled back and the error is thrown to the caller.
            statement = con.prepareStatement(INCREMENT_SQL);
            // With an empty list the batch stays empty and the commit writes nothing.
            for (MessageParameter parameter : list) {
                // bindValues fills all twelve placeholders of INCREMENT_SQL for this entry before
                // it is added to the batch.
                bindValues(statement, parameter.getValues());
                statement.addBatch();
            }
            statement.executeBatch();
            statement.clearBatch();
            con.commit();
            if (Config.isDebug) {

                System.out.println(">>>><<<<<<<<数据库批量插入成功");
            }

        } catch (Exception e) {
            // con is null only when getConnection itself failed, and then there is nothing to roll
            // back.
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            throw new IllegalStateException("数据库批量插入失败，已回滚", e);
        } finally {

            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 批量插入sql语句 输入sqls  返回true ，表示sql执行成功
     * 返回false表示执行失败。
     *
     * @param sqls
     */
    public boolean insertCommandMessagesBySqls(List<String> sqls) {


        // Only null is rejected. An empty list takes the batch branch with no statements, commits,
        // and returns true.
        if (sqls == null) {
            return false;
        }

        Connection con = null;
        Statement statement = null;
        try {
            con = DataSource.getConnection();
            con.setAutoCommit(false);
            statement = con.createStatement();

            //在此处要处理一下，如果sql 只有一行，直接执行updare 如果有多条才走批量语句

            if (sqls.size() == 1) {
                String singleSql = sqls.get(0);
                statement.executeUpdate(singleSql);
            } else {

                for (String singleSql : sqls) {
                    statement.addBatch(singleSql);
                }
                statement.executeBatch();
                statement.clearBatch();
            }

            // This is reached only if every statement succeeded. Any exception before it rolls
            // back the whole list and returns false, including when the rollback itself fails.
            con.commit();

        } catch (Exception e) {
            e.printStackTrace();
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                    return false;
                }
            }
            return false;
        } finally {

            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }


    public void testSearch() {
        // Prints columns 4 and 6 of at most ten rows. Which fields those are depends on the
        // table's column order.
        String SQL = "SELECT TOP 10 *  FROM  liveRouteSplit";
        Statement stmt;
        Connection con = null;
        try {
            con = DataSource.getConnection();
            stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(SQL);
            while (rs.next()) {
                System.out.println(rs.getString(4) + " " + rs.getString(6));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // closing the pooled connection closes its statement and result set too
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 设置直播统计记录的键参数，返回下一个参数位置
     */
    private static int bindKey(PreparedStatement ps, int index, int roomId, String platform, String route, String time) throws SQLException {
        // Binds the four key columns in the order that every key group in both statements uses:
        // LiveId, Platform, LiveRouteId, Duration. Example: starting at index 5 it fills
        // placeholders 5 to 8 and returns 9, so calls can be chained.
        ps.setInt(index++, roomId);
        ps.setString(index++, platform);
        ps.setString(index++, route);
        ps.setString(index++, time);
        return index;
    }

    /**
     * 设置数据库插入语句的参数
     *
     * @param map
     * @throws SQLException
     */
    private void bindValues(PreparedStatement ps, Map<String, Object> map) throws SQLException {

        // room_id must be a String holding an integer, and time must be a Long that is unboxed. A
        // wrong type throws ClassCastException, a null time throws NullPointerException, and a
        // non-numeric room_id throws NumberFormatException.
        int roomId = Integer.parseInt((String) map.get("room_id"));
        String platform = (String) map.get("platform");
        String route = (String) map.get("current_route_name");
        // Duration is bound with setString, so the numeric time is stored as its decimal text,
        // e.g. 30 becomes "30".
        String time = String.valueOf((long) map.get("time"));

        // INCREMENT_SQL repeats the same key three times: the EXISTS check (1-4), the INSERT
        // values (5-8), and the UPDATE WHERE clause (9-12). The inserted count is the literal 1,
        // so no count is bound.
        int index = 1;
        index = bindKey(ps, index, roomId, platform, route, time);
        index = bindKey(ps, index, roomId, platform, route, time);
        bindKey(ps, index, roomId, platform, route, time);

        if (Config.isDebug) {

            System.out.println("sql=" + INCREMENT_SQL + " params=[" + roomId + "," + platform + "," + route + "," + time + "]");
        }
    }

    /**
     * 插入或更新直播统计记录
     *
     * @param roomId 房间号
     * @param platform 平台
     * @param route 直播路线
     * @param time 时长
     * @param count 数量
     */
    public synchronized void insertLiveRouteMsg(int roomId, String platform, String route, String time, int count) {

        // The method is synchronized on this instance, so concurrent calls on one DAO run one at a
        // time. Calls on separate DatabaseDaoImpl objects are not serialised by this.
        Connection con = null;
        PreparedStatement statement = null;
        try {
            con = DataSource.getConnection();
            con.setAutoCommit(false);
            statement = con.prepareStatement(UPSERT_SQL);
            // Layout of UPSERT_SQL: the key fills 1-4 for EXISTS and 5-8 for the INSERT, count
            // goes to 9 as the inserted value and to 10 for the UPDATE's SET, and the key fills
            // 11-14 for the WHERE clause.
            int index = 1;
            index = bindKey(statement, index, roomId, platform, route, time);
            index = bindKey(statement, index, roomId, platform, route, time);
            statement.setInt(index++, count);
            statement.setInt(index++, count);
            bindKey(statement, index, roomId, platform, route, time);
            statement.executeUpdate();
            con.commit();
        } catch (Exception e) {
            // The message carries the whole key, e.g. "upsert of 12-ios-main-30 failed", and the
            // SQL error is kept as the cause.
            throw new IllegalStateException("upsert of " + roomId + "-" + platform + "-" + route + "-" + time + " failed", e);
        } finally {

            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
