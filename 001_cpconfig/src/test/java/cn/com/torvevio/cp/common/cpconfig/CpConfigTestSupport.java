/*
 * Test helpers that resolve files under the class-path root and write cpConfig.properties with
 * isOverride always true. They also poll a condition every 100 ms for up to 15000 ms.
 */
package cn.com.torvevio.cp.common.cpconfig;

import cn.com.torvevio.cp.common.utils.ClassLoaderUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;

/**
 * Writes cpConfig.properties to the class-path root, where the library looks for it, and waits for
 * asynchronous node changes.
 */
final class CpConfigTestSupport {

	private CpConfigTestSupport() {
	}

	static File classPathFile(String name) {
		return new File(ClassLoaderUtils.getClassPath(), name);
	}

	static void writeCpConfig(String zkUrl, String appMark, String targetPath) throws Exception {
		FileUtils.writeStringToFile(classPathFile("cpConfig.properties"),
				"appMark=" + appMark + "\nzkUrl=" + zkUrl + "\ntargetPath=" + targetPath + "\nisOverride=true\n",
				StandardCharsets.UTF_8);
	}

	static void await(Callable<Boolean> condition) throws Exception {
		// The condition is checked before the deadline, so one that is already true returns at
		// once; an exception thrown by the condition propagates to the test.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(100);
		}
	}
}
