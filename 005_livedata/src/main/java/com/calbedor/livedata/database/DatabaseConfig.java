/*
 * Loads the "database" resource bundle once, when the class initialises, and returns its values by
 * key. ResourceBundle.getString throws MissingResourceException for an unknown key.
 */
package com.calbedor.livedata.database;

import java.util.ResourceBundle;

/**
 * 数据库配置类
 */
public class DatabaseConfig {

	/**
	 * 默认配置文件
	 */
	private static final String DEFAULT_DATABASE_PROPERTIES = "database";

	private static ResourceBundle DATABASE_CONFIG = ResourceBundle.getBundle(DEFAULT_DATABASE_PROPERTIES);

	/**
	 * 获取指定key的值
	 * 
	 * @param key
	 * @return
	 */
	public static String getConfigProperty(String key) {
		return DATABASE_CONFIG.getString(key);
	}
}
