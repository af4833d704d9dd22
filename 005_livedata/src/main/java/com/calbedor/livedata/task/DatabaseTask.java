/*
 * Copies per-room route counters from Redis into a LiveRouteSplit table. start schedules
 * DatabaseRunnable, which reads the member keys of a Redis set and turns every field of each
 * listed hash into an insert-or-update statement. It passes these, after any statements queued
 * through addSql, to the DAO in one call. startCheckOutTimeKey separately prunes set members whose
 * hash no longer exists, and databaseLock keeps addSql and a run from overlapping.
 */
package com.calbedor.livedata.task;

import com.calbedor.livedata.Config;
import com.calbedor.livedata.database.dao.DatabaseDao;
import com.calbedor.livedata.database.dao.DatabaseDaoImpl;
import com.calbedor.livedata.redis.RedisClient;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DatabaseTask {
	private ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(1);
	private ScheduledExecutorService scheduledCheckThreadPool = Executors.newScheduledThreadPool(1);
	/**
	 * Shared through the static field; addSql appends, and a run clears it only after the DAO
	 * reports success.
	 */
	private static List<String> sqls = new CopyOnWriteArrayList<String>();
	private boolean isStart = false;
	private Object databaseLock = new Object();
	
	private static DatabaseTask instance;
	
	private DatabaseTask() {
	}
	
	private static final Object lock = new Object();
	static long start;
	
	public static DatabaseTask getInstance() {
		if(instance == null) {
			synchronized (lock) {
				if(instance == null) {
					instance = new DatabaseTask();
				}
			}
		}
		return instance;
	}
	
	/**
	 * First runs after 21600 s (6 hours), then every 6 hours. Each exists call is routed by the
	 * member key, while smembers and srem are routed by the set key.
	 */
	public void startCheckOutTimeKey() {
		scheduledCheckThreadPool.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				Set<String> keys = RedisClient.getInstance().smembers("CMS::LiveRoomRouteSplit:roomids");
				
				if(keys != null) {
					for(String key : keys) {
						if(!RedisClient.getInstance().exists(key)) {
							RedisClient.getInstance().srem("CMS::LiveRoomRouteSplit:roomids", key);
							if(Config.isDebug)System.out.println("删除 "+key);
						}
					}
				}
			}
		}, 6*60*60, 6*60*60, TimeUnit.SECONDS);
	}
	
	public void start() {
		isStart = true;
		// Runs 10 s after start and every 20 s after that on one thread, so runs never overlap; an
		// exception escaping run, such as NumberFormatException from parseInt, cancels all later
		// runs.
		scheduledThreadPool.scheduleAtFixedRate(new DatabaseRunnable(new DatabaseDaoImpl()), 10, 20, TimeUnit.SECONDS);
	}
	
	public void addSql(String sql) {
		synchronized (databaseLock) {
			// A statement already queued is ignored, and the lock makes addSql wait while a run is
			// writing.
			if(!sqls.contains(sql)) sqls.add(sql);
		}
	}
	
	public boolean isStart() {
		return this.isStart;
	}
	
	
	private class DatabaseRunnable implements Runnable {
		private DatabaseDao databaseDao;

		public DatabaseRunnable(DatabaseDao databaseDao) {
			this.databaseDao = databaseDao;
		}
		
		public void run() {
			synchronized (databaseLock) {
				start = System.currentTimeMillis();
				Set<String> keys = RedisClient.getInstance().smembers("CMS::LiveRoomRouteSplit:roomids");
				
				// Returning here also leaves statements queued by addSql unwritten until a run
				// finds keys.
				if(keys == null || keys.isEmpty()) {
					if(Config.isDebug)System.out.println("redis 数据为空");
					return;
				}
				List<String> insertkeys = new CopyOnWriteArrayList<String>(keys);
				insertDatabase(insertkeys);
				if(Config.isDebug) {
					System.out.println("数据库成功 <<<<<<<<<<<<<<<<< ");
				}
			}
		}
		
		private void insertDatabase(List<String> insertkeys) {
			// The statements queued through addSql go first in the same batch.
			List<String> sqls = new CopyOnWriteArrayList<String>(DatabaseTask.sqls);
			for (String key : insertkeys) {
				System.out.println("key "+key);
				// A key such as "x-1001-home-ios" gives room 1001, route "home" and platform
				// "ios"; the first part and any after the fourth are ignored, and keys with fewer
				// than four parts are skipped.
				String[] parameters = key.split("-");
				if(parameters.length < 4) {
					continue;
				}
				String roomId = parameters[1];
				String routeName = parameters[2];
				String platform = parameters[3];
	
				// Each hash field is a duration string and its value a count; with fields
				// {"60":"5"}, one statement with Duration '60' and LiveCount 5 is added.
				Map<String,String> caches = RedisClient.getInstance().hgetAll(key);
				Iterator<Map.Entry<String, String>> it = caches.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();
					String _timestamp = entry.getKey();
					String count = entry.getValue();
					
					sqls.add(createSql(Integer.parseInt(roomId), platform, routeName, _timestamp, Integer.parseInt(count)));
				}
			}
			// All statements go in one call, even when the list is empty. Queued statements leave
			// the queue once written; addSql waits on databaseLock, so none are added meanwhile.
			if (databaseDao.insertCommandMessagesBySqls(sqls)) {
				DatabaseTask.sqls.clear();
			}
		}
		
		// doubles single quotes so the value stays inside its SQL string literal
		private String escapeSql(String value) {
			return value == null ? null : value.replace("'", "''");
		}
	
		/**
		 * Builds one SQL Server batch: if no row matches all four of liveId, platform, route and
		 * duration, insert one; otherwise update its count. UpdateTime is set to getdate() in both
		 * cases. liveId and count are ints and go in unquoted; the three strings are escaped
		 * first.
		 */
		private String createSql(int liveId,String platform,String liveRouteId,String duration,int count) {
				platform = escapeSql(platform);
				liveRouteId = escapeSql(liveRouteId);
				duration = escapeSql(duration);
				StringBuilder sql = new StringBuilder();
				sql.append("IF NOT EXISTS (SELECT LiveId FROM LiveRouteSplit With(nolock) WHERE 1 = 1 AND LiveId=") 
				.append(liveId)
				.append(" AND Platform = '").append(platform)
				.append("' AND LiveRouteId= '").append(liveRouteId)
				.append("' AND Duration = '").append(duration)
				.append("') ");
				sql.append("INSERT INTO LiveRouteSplit([LiveId],[Platform],[LiveRouteId],[Duration],[LiveCount],[UpdateTime]) ");
				sql.append("VALUES (");
				sql.append(liveId);
				sql.append(",'");
				sql.append(platform);
				sql.append("','");
				sql.append(liveRouteId);
				sql.append("','");
				sql.append(duration);
				sql.append("',");
				sql.append(count);
				sql.append(",");
				sql.append("getdate());");
				sql.append(" ELSE ");
				sql.append("UPDATE LiveRouteSplit ");
				sql.append("Set LiveCount=");
				sql.append(count);
				sql.append(",UpdateTime=getdate() ");
				sql.append("WHERE 1 = 1 AND LiveId=");
				sql.append(liveId);
				sql.append(" AND Platform = '");
				sql.append(platform);
				sql.append("' AND LiveRouteId= '");
				sql.append(liveRouteId);
				sql.append("' AND Duration = '");
				sql.append(duration);
				sql.append("' ");
				return sql.toString();
		}
	}
	
}
