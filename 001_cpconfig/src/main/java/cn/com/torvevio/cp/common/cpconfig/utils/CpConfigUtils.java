/*
 * Read-only helpers over the stored properties data: the whole map of a file, one value from it,
 * or one value checked against a type.
 */
package cn.com.torvevio.cp.common.cpconfig.utils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

/**
 * 获取配置文件值
 * 目前使用于读取配置值
 *
 */
public final class CpConfigUtils {
	private CpConfigUtils() {
	}

	/**
	 * 通过properties的文件名称，获取文件下面的全部值
	 *
	 * @param propertyName
	 * @return
	 */
	public static Map<String, Object> getValues(String propertyName) {
		if (propertyName == null)
			return new HashMap<>();
		return CpConfigDataUtils.getByProperty(propertyName);
	}

	/**
	 * 通过properties的文件名称，获取文件下面指定key的值
	 *
	 * @param propertyName
	 * @param key
	 * @return
	 */
	public static Object getValue(String propertyName, String key) {
		Map<String, Object> tempMap = getValues(propertyName);
		// A null or empty map gives null, the same result as a missing key.
		if (MapUtils.isNotEmpty(tempMap))
			return tempMap.get(key);
		return null;
	}

	/**
	 * 通过properties的文件名称，获取文件下面指定key的值,判断value是否泛型的子类或子接口
	 *
	 * @param propertyName
	 * @param key
	 * @param parseType
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getValue(String propertyName, String key, Class<T> parseType) {
		Object tempObject = getValue(propertyName, key);
		// Only a type check is made, with no conversion. An Integer 5 with Number.class returns 5,
		// with String.class returns null, and a primitive class such as int.class never matches.
		if (tempObject != null && parseType.isAssignableFrom(tempObject.getClass())) {
			return (T) tempObject;
		}
		return null;
	}

}
