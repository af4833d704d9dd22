/*
 * Checks RedisClient against two local Redis servers, on ports 6379 and 6380, by writing through
 * the client and reading each server directly with its own Jedis connection.
 */
package com.calbedor.livedata.redis;

import static org.junit.Assert.assertEquals;

import com.calbedor.livedata.LiveDataTestSupport;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;

public class RedisClientTest {

	@BeforeClass
	public static void setUp() throws Exception {
		LiveDataTestSupport.ensureSecondRedis();
	}

	@Test
	public void keysAreSpreadOverTheConfiguredServersByHash() {
		int[] ports = {6379, 6380};
		int[] used = new int[2];
		try (Jedis first = new Jedis("127.0.0.1", 6379); Jedis second = new Jedis("127.0.0.1", 6380)) {
			Jedis[] servers = {first, second};
			for (int i = 0; i < 20; i++) {
				String key = "livedata-test-spread-" + i;
				// The expected shard is the key's hashCode with its sign bit cleared, modulo the
				// server count 2; index 0 is port 6379.
				int shard = (Integer.MAX_VALUE & key.hashCode()) % 2;
				RedisClient.getInstance().set(key, "v" + i);
				assertEquals("v" + i, servers[shard].get(key));
				// The other server must not hold the key, so each key lives on exactly one server.
				assertEquals("port " + ports[1 - shard], Boolean.FALSE, servers[1 - shard].exists(key));
				used[shard]++;
			}
		}
		// a pattern finds the keys of every server
		assertEquals(20, RedisClient.getInstance().keys("livedata-test-spread-*").size());
		for (int i = 0; i < 20; i++) {
			RedisClient.getInstance().del("livedata-test-spread-" + i);
		}
		assertEquals(20, used[0] + used[1]);
		// Twenty keys must land on both servers, or the spread check would prove nothing.
		assertEquals(true, used[0] > 0 && used[1] > 0);
	}

	@Test
	public void mapRoundTrip() {
		Map<String, Integer> map = new HashMap<>();
		map.put("a", 1);
		map.put("b", 2);
		RedisClient.getInstance().setMap("livedata-test-map", map);
		assertEquals(map, RedisClient.getInstance().<Integer>getMap("livedata-test-map"));
		RedisClient.getInstance().del("livedata-test-map");
		// After del, getMap gives null rather than an empty map.
		assertEquals(null, RedisClient.getInstance().getMap("livedata-test-map"));
	}
}
