/*
 * Looks up RabbitMQ settings by key in the rabbitmq resource bundle, which is loaded once; a
 * missing bundle or key throws MissingResourceException.
 */
package com.calbedor.livedata.rabbitmq;

import java.util.ResourceBundle;

public class RabbitmqConfig {

    /**
     * project configuration bundle name
     */
    private static final String DEFAULT_RABBITMQ_PROPERTIES = "rabbitmq";

    private static ResourceBundle RABBITMQ_CONFIG = ResourceBundle.getBundle(DEFAULT_RABBITMQ_PROPERTIES);

    public static String getConfigProperty(String key) {
        return RABBITMQ_CONFIG.getString(key);
    }

}
