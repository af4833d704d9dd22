/*
 * Shards Redis string, set and hash commands across several JedisPools, which are built once from
 * configuration. initPool reads pool sizes, a timeout and a ';'-separated 'host:port' list, then
 * creates one pool per entry; the eager singleton runs it when the class loads. Each single-key
 * method goes through execute, which picks a pool from the key's hash, borrows a connection, runs
 * one lambda and returns the connection. keys queries every pool, and destroy closes them.
 */
package com.calbedor.livedata.redis;

import com.calbedor.livedata.util.ObjectsTranscoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.math.NumberUtils;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class RedisClient {
	private static final String DEFAULT_REDIS_SEPARATOR = ";";
	private static final String HOST_PORT_SEPARATOR = ":";
	/**
	 * Starts empty so that toArray in initPool can size a new array to the list; afterwards it
	 * holds one pool per configured entry.
	 */
	private JedisPool[] jedisPools = new JedisPool[0];
	private final static RedisClient INSTANCE = new RedisClient();
	 private RedisClient() {
        initPool();
    }
	 private void initPool(){
		// NumberUtils falls back to the second argument when the property is missing or not a
		// number, e.g. an absent timeout gives 2000 ms; a missing testOnBorrow parses as false.
		int timeout = NumberUtils.toInt(RedisConfig.getConfigProperty("redis.timeout"), 2000);
        int maxTotal = NumberUtils.toInt(RedisConfig.getConfigProperty("redis.jedisPoolConfig.maxTotal"),8);
        int maxIdle = NumberUtils.toInt(RedisConfig.getConfigProperty("redis.jedisPoolConfig.maxIdle"),8);
        int minIdle = NumberUtils.toInt(RedisConfig.getConfigProperty("redis.jedisPoolConfig.minIdle"),0);
        long maxWaitMillis = NumberUtils.toLong(RedisConfig.getConfigProperty("redis.jedisPoolConfig.maxWaitTime"), -1);
        boolean testOnBorrow = Boolean.parseBoolean(RedisConfig.getConfigProperty("redis.jedisPoolConfig.testOnBorrow"));
        JedisPoolConfig poolConfig = new JedisPoolConfig();
        poolConfig.setMaxTotal(maxTotal);
        poolConfig.setMaxIdle(maxIdle);
        poolConfig.setMinIdle(minIdle);
        poolConfig.setMaxWaitMillis(maxWaitMillis);
        poolConfig.setTestOnBorrow(testOnBorrow);
        String redisUrls = RedisConfig.getConfigProperty("redis.jedisPoolConfig.urls");
        if(redisUrls != null && !redisUrls.trim().isEmpty()){
        	System.out.println("redis urls:" + redisUrls);
        	List<JedisPool> jedisPoolList = new ArrayList<JedisPool>();
        	for(String redisUrl: redisUrls.split(DEFAULT_REDIS_SEPARATOR)){
        		// An entry like "hostA:6380" yields host "hostA" and port 6380; an entry without
        		// ':' throws ArrayIndexOutOfBoundsException and a non-numeric port throws
        		// NumberFormatException.
        		String[] redisUrlInfo = redisUrl.split(HOST_PORT_SEPARATOR);
        		
        		jedisPoolList.add(new JedisPool(poolConfig, redisUrlInfo[0], 
        				Integer.parseInt(redisUrlInfo[1]), timeout));
        	}
        	jedisPools = jedisPoolList.toArray(jedisPools);
        }else{
        	throw new IllegalStateException("redis 的 urls 不能为null");
        }
	 }	 
	 public static RedisClient getInstance(){
	    return INSTANCE;
	 }
	 /**
	  * The mask clears only the sign bit, so the index stays within 0..length-1 even for negative
	  * hashes: with 3 pools, a hash of -7 becomes 2147483641, and 2147483641 % 3 = 1. The finally
	  * block closes the connection, which returns it to its pool, even when the executor throws.
	  */
	 public <T> T execute(String key,RedisExecutor<T> executor){
	    // the key's hash picks the pool (shard) to use
	    Jedis jedis =  jedisPools[((Integer.MAX_VALUE & key.hashCode()) % jedisPools.length)].getResource();
	    T result = null;
	    try {
	    	result = executor.execute(jedis);
	    }finally{
	    	if(jedis != null){
	    		jedis.close();
	    	}
	    }
	    return result;
	 }
	 
	 public String set(String key,final String value){
		return execute(key,jedis ->jedis.set(key, value));
	 }
	 public String get(String key){
		return execute(key,jedis ->jedis.get(key));
	 }
	 public Boolean exists(String key){
		  return execute(key,jedis ->jedis.exists(key));
	 }
	 public Long expire(String key,int seconds){
		 return execute(key,jedis ->jedis.expire(key, seconds));
	 }
	 public Long del(String key){
		 return execute(key,jedis ->jedis.del(key));
	 }
	 public Map<String,String> hgetAll(String key){
		 return execute(key,jedis ->jedis.hgetAll(key));
	 }
	 public long hdel(String key, String... fields){
		  return execute(key,jedis ->jedis.hdel(key,fields));
	 }
	 public long hincrBy(String key,String field,long number){
		 return execute(key,jedis ->jedis.hincrBy(key, field, number));
	 }
	 /**
	  * Stores the map as serialized bytes under the key's bytes, so it is read back with getMap,
	  * not get; routing still hashes the String key, so both methods reach the same pool.
	  */
	 public <T> String setMap(String key, Map<String,T> map) {
	        return execute(key,jedis ->jedis.set(key.getBytes(), new ObjectsTranscoder<Map<String, T>>().serialize(map)));
	    }
	 public Set<String> keys(String pattern){
		  // Keys are spread over the pools by hash, so every pool is searched.
		  Set<String> keys = new HashSet<String>();
		  for (JedisPool jedisPool : jedisPools) {
			  try (Jedis jedis = jedisPool.getResource()) {
				  keys.addAll(jedis.keys(pattern));
			  }
		  }
		  return keys;
	 }
	 /**
	  * The cast assumes the bytes under the key deserialize to a HashMap; the key's bytes come
	  * from the platform default charset, as in setMap.
	  */
	 @SuppressWarnings("unchecked")
	 public <T> Map<String, T> getMap(String key) {
	    	return execute(key,jedis ->(HashMap<String, T>)new ObjectsTranscoder<Map<String, T>>().deserialize(jedis.get(key.getBytes())));
	}
    public Long sadd(String key,String... members){
    	return execute(key,jedis ->jedis.sadd(key, members));
    }
    public Set<String> smembers(String key){
    	 return execute(key,jedis ->jedis.smembers(key));
    }
    public Long scard(String key){
    	 return execute(key,jedis ->jedis.scard(key));
    }
    public Long srem(String key,String... members){
    	 return execute(key,jedis ->jedis.srem(key, members));
    }
    /**
     * The first exception ends the loop, so pools after the failing one stay open.
     */
    public void destroy(){
    	try {
    		for(int i=0; i < jedisPools.length;i++){
    			jedisPools[i].close();
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}	
    }
}
