/*
 * Two static helpers: one builds a modifiable list from varargs, the other tests a collection for
 * being neither null nor empty.
 */
package cn.com.torvevio.cp.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 集合工具类
 */
public final class CpCollectionUtils {

	private CpCollectionUtils() {
	}

	/**
	 * 把参数组成可修改的 list
	 */
	@SafeVarargs
	public static <T> List<T> asList(T... values) {
		// Arrays.asList returns a fixed-size view; copying it into an ArrayList allows add and
		// remove.
		return new ArrayList<T>(Arrays.asList(values));
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}
}
