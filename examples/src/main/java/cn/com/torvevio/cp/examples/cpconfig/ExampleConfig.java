/*
 * Receives the new bytes of example.properties on each reload, prints them as trimmed UTF-8 text
 * and counts down CHANGED, which CpConfigExample waits on; with a count of one, only the first
 * reload releases it, and later calls change nothing.
 */
package cn.com.torvevio.cp.examples.cpconfig;

import cn.com.torvevio.cp.common.cpconfig.annotation.CpConfigFile;
import cn.com.torvevio.cp.common.cpconfig.client.CpConfigCallBackService;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

/**
 * The application's config file: example.properties, called back on each change.
 */
@CpConfigFile(filename = "example.properties")
public class ExampleConfig implements CpConfigCallBackService {

	public static final CountDownLatch CHANGED = new CountDownLatch(1);

	@Override
	public void reload(byte[] data) {
		System.out.println("callback received: " + new String(data, StandardCharsets.UTF_8).trim());
		CHANGED.countDown();
	}
}
