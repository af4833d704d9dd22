package com.calbedor.livedata.redis;

import java.util.ResourceBundle;

public class RedisConfig {

    /**
     * project configuration bundle name
     */
    private static final String DEFAULT_REDIS_PROPERTIES = "redis";

    /**
     * Loaded once, when the class is first used, from the redis bundle on the classpath.
     */
    private static ResourceBundle REDIS_CONFIG = ResourceBundle.getBundle(DEFAULT_REDIS_PROPERTIES);

    public static String getConfigProperty(String key) {
        // Unlike the other config classes, an absent key gives null, so RedisClient uses its
        // defaults.
        return REDIS_CONFIG.containsKey(key) ? REDIS_CONFIG.getString(key) : null;
    }

}
