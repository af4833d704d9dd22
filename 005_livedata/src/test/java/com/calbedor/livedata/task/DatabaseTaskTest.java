/*
 * Drives DatabaseTask through Main. With argument 1 it copies each Redis route counter into
 * LiveRouteSplit, and with argument 2 it schedules a periodic check of the room set. The first
 * test seeds a counter, a stale table row and a queued SQL statement, then polls the table. The
 * second reaches the task's private executor by reflection and runs the scheduled check directly
 * instead of waiting six hours.
 */
package com.calbedor.livedata.task;

import static com.calbedor.livedata.LiveDataTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbedor.livedata.LiveDataTestSupport;
import com.calbedor.livedata.Main;
import com.calbedor.livedata.database.dao.DatabaseDaoImpl;
import com.calbedor.livedata.redis.RedisClient;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Main 1 and Main 2: the Redis route counters reach LiveRouteSplit, and stale set members go.
 */
public class DatabaseTaskTest {

	private static final String ROOM_IDS = "CMS::LiveRoomRouteSplit:roomids";
	private static final String LIVE = "CMS::LiveRoomRouteSplit:route-8001-home-ios";
	private static final String KEPT = "CMS::LiveRoomRouteSplit:route-8002-home-ios";
	/**
	 * GONE is added to the set but never created as a hash, so the check must drop it.
	 */
	private static final String GONE = "CMS::LiveRoomRouteSplit:route-8003-home-ios";

	@BeforeClass
	public static void setUp() throws Exception {
		LiveDataTestSupport.ensureSecondRedis();
	}

	@AfterClass
	public static void tearDown() {
		RedisClient.getInstance().del(LIVE);
		RedisClient.getInstance().del(KEPT);
		RedisClient.getInstance().srem(ROOM_IDS, LIVE, KEPT, GONE);
	}

	@Test
	public void main1CopiesRouteCountersIntoTheTable() throws Exception {
		RedisClient.getInstance().sadd(ROOM_IDS, LIVE);
		RedisClient.getInstance().hincrBy(LIVE, "60", 3);
		RedisClient.getInstance().hincrBy(LIVE, "120", 1);
		// A row with count 10 for the same room, route and duration is written first, so the copy
		// must overwrite it with 3.
		new DatabaseDaoImpl().insertLiveRouteMsg(8001, "ios", "home", "60", 10);
		// A statement queued on the task is also expected to run during the copy.
		DatabaseTask.getInstance().addSql("INSERT INTO LiveRouteSplit([LiveId],[Platform],[LiveRouteId],[Duration],[LiveCount],[UpdateTime]) "
				+ "VALUES (8001,'ios','queued','1',5,getdate())");

		Main.main(new String[] {"1"});
		Map<String, Integer> expected = new HashMap<>();
		// Each hash field becomes a Duration and its value the LiveCount: field 60 with 3 gives
		// 8001-ios-home-60 = 3.
		expected.put("8001-ios-home-60", 3);
		expected.put("8001-ios-home-120", 1);
		expected.put("8001-ios-queued-1", 5);
		await(() -> expected.equals(counts()));
	}

	private static Map<String, Integer> counts() throws Exception {
		Map<String, Integer> counts = LiveDataTestSupport.routeCounts();
		// Other tests may leave rows for other rooms, so only room 8001 is compared.
		counts.keySet().removeIf(key -> !key.startsWith("8001-"));
		return counts;
	}

	@Test
	public void main2RemovesMembersWhoseKeyIsGoneEverySixHours() throws Exception {
		RedisClient.getInstance().sadd(ROOM_IDS, GONE);
		Main.main(new String[] {"2"});

		Field field = DatabaseTask.class.getDeclaredField("scheduledCheckThreadPool");
		field.setAccessible(true);
		// The first task in the executor's queue is taken as the check, and it must be periodic.
		RunnableScheduledFuture<?> check = (RunnableScheduledFuture<?>) ((ScheduledThreadPoolExecutor) field.get(DatabaseTask.getInstance())).getQueue().peek();
		assertTrue(check.isPeriodic());
		// Its first delay must be six hours, 21600 seconds, give or take 5.
		assertEquals(6 * 60 * 60, check.getDelay(TimeUnit.SECONDS), 5);

		// KEPT gets a hash before it joins the set, so the check finds its key and keeps it.
		RedisClient.getInstance().hincrBy(KEPT, "60", 1);
		RedisClient.getInstance().sadd(ROOM_IDS, KEPT);
		// Running the task on the test thread makes the check happen now.
		check.run();
		Set<String> members = RedisClient.getInstance().smembers(ROOM_IDS);
		assertFalse(members.contains(GONE));
		assertTrue(members.contains(KEPT));
	}
}
