/*
 * Provides static helpers that choose a class loader and turn the class-path root into an absolute
 * filesystem path.
 */
package cn.com.torvevio.cp.common.utils;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * classpath 工具类
 */
public final class ClassLoaderUtils {

	private ClassLoaderUtils() {
	}

	/**
	 * 当前线程的类加载器，没有时用本类的加载器
	 */
	public static ClassLoader getClassLoader() {
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		return classLoader != null ? classLoader : ClassLoaderUtils.class.getClassLoader();
	}

	/**
	 * classpath 根目录，拉取的配置文件保存在这里，classpath: 资源才能找到它们
	 * 
	 * @return
	 */
	public static String getClassPath() {
		URL url = getClassLoader().getResource("");
		try {
			// toURI decodes escapes such as %20, so a root path containing spaces maps to the real
			// directory; File(URI) accepts only file: URIs.
			return new File(url.toURI()).getAbsolutePath();
		} catch (URISyntaxException e) {
			// Wrapped in an unchecked exception so callers need not handle URISyntaxException.
			throw new IllegalStateException(e);
		}
	}
}
