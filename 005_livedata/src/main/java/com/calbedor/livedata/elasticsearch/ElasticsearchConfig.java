package com.calbedor.livedata.elasticsearch;

import java.util.ResourceBundle;

/**
 * 获取ES配置
 */
public class ElasticsearchConfig {

    /**
     * project configuration bundle name
     */
    private static final String DEFAULT_REDIS_PROPERTIES = "elasticsearch";

    /**
     * Loaded once, when the class is first used, from the elasticsearch bundle on the classpath.
     * Any missing key makes getString throw.
     */
    private static ResourceBundle REDIS_CONFIG = ResourceBundle.getBundle(DEFAULT_REDIS_PROPERTIES);

    public static String getConfigProperty(String key) {
        return REDIS_CONFIG.getString(key);
    }

}
