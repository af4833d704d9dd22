/*
 * Loads a class-path resource as UTF-8 properties through ClassLoaderUtils' loader, returning null
 * when the resource is absent.
 */
package cn.com.torvevio.cp.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 属性文件加载工具类
 */
public final class PropertyLoadUtils {

	private PropertyLoadUtils() {
	}

	/**
	 * 从classpath加载属性文件（UTF-8），文件不存在时返回null
	 * 
	 * @param fileName
	 * @return
	 */
	public static Properties loadConfig(String fileName) throws IOException {
		InputStream inputStream = ClassLoaderUtils.getClassLoader().getResourceAsStream(fileName);
		if (inputStream == null) {
			return null;
		}
		try {
			Properties properties = new Properties();
			properties.load(new InputStreamReader(inputStream, "UTF-8"));
			return properties;
		} finally {
			// The finally block closes the stream whether or not load succeeds.
			inputStream.close();
		}
	}
}
