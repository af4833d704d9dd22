package com.calbedor.livedata.redis;

import redis.clients.jedis.Jedis;

/**
 * One call on the Jedis connection of the key's pool.
 */
public interface RedisExecutor<T> {
	T execute(Jedis jedis);
}
