/*
 * Starts Main with no arguments, publishes a malformed message and the same heartbeat twice, then
 * waits for both heartbeats to show up in Redis and in the search index. The second Redis server
 * is started first because RedisClient spreads keys over two servers. The route key and its set
 * member are removed in tearDown because they outlive the test.
 */
package com.calbedor.livedata;

import static com.calbedor.livedata.LiveDataTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbedor.livedata.elasticsearch.EsClient;
import com.calbedor.livedata.redis.RedisClient;
import com.calbedor.livedata.util.DateTimeUtil;

import org.elasticsearch.index.query.QueryBuilders;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 1: Main with message.type=1 turns a queued heartbeat into a route counter and a document.
 */
public class HeartbeatConsumerTest {

	private static final String ROOM_IDS = "CMS::LiveRoomRouteSplit:roomids";
	/**
	 * Built like MessageServiceImpl's key: the prefix, room 9001, route line1 and platform ios,
	 * joined by '-'.
	 */
	private static final String KEY = "CMS::LiveRoomRouteSplit:route-9001-line1-ios";

	@BeforeClass
	public static void setUp() throws Exception {
		LiveDataTestSupport.ensureSecondRedis();
		LiveDataTestSupport.declareQueue();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		LiveDataTestSupport.deleteQueue();
		RedisClient.getInstance().del(KEY);
		RedisClient.getInstance().srem(ROOM_IDS, KEY);
	}

	@Test
	public void heartbeatEndsAsRouteCounterAndIndexedDocument() throws Exception {
		Main.main(new String[0]);
		String heartbeat = "{\"room_id\":\"9001\",\"current_route_name\":\"line1\",\"platform\":\"ios\",\"user_id\":\"u1\",\"time\":1700000000123}";
		// The malformed message is caught and skipped by the consumer, so only the two heartbeats
		// count.
		LiveDataTestSupport.publish("{not json", heartbeat, heartbeat);

		// The time 1700000000123 ms is stored as field 1700000000 in seconds, and the two
		// identical heartbeats raise it to 2.
		await(() -> "2".equals(RedisClient.getInstance().hgetAll(KEY).get("1700000000")));
		assertTrue(RedisClient.getInstance().smembers(ROOM_IDS).contains(KEY));

		// The daily alias carries today's date in local time, so it is computed when the test
		// runs.
		String alias = "live-heartbeat-" + DateTimeUtil.longToString(System.currentTimeMillis(), "yyyy-MM-dd");
		await(() -> EsClient.getInstance().getClient().prepareSearch(alias).setQuery(QueryBuilders.matchQuery("room_id", "9001"))
				.execute().actionGet().getHits().getTotalHits() == 2);
		// The room index live-heartbeat-9001 holds the same two documents as the daily alias.
		assertEquals(2, EsClient.getInstance().getClient().prepareSearch("live-heartbeat-9001")
				.setQuery(QueryBuilders.matchQuery("platform", "ios")).execute().actionGet().getHits().getTotalHits());
	}
}
