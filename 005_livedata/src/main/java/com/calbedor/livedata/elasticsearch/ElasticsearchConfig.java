/*
 * Looks up Elasticsearch settings by key in the elasticsearch resource bundle, which is loaded
 * once when the class initializes.
 */
package com.calbedor.livedata.elasticsearch;

import java.util.ResourceBundle;

/**
 * 获取ES配置
 */
public class ElasticsearchConfig {

    /**
     * project configuration bundle name
     */
    private static final String DEFAULT_ELASTICSEARCH_PROPERTIES = "elasticsearch";

    private static ResourceBundle ELASTICSEARCH_CONFIG = ResourceBundle.getBundle(DEFAULT_ELASTICSEARCH_PROPERTIES);

    public static String getConfigProperty(String key) {
        // A key that is absent from the bundle throws MissingResourceException.
        return ELASTICSEARCH_CONFIG.getString(key);
    }

}
