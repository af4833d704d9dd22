/*
 * Registers demo.properties and, as a callback, keeps the last bytes passed to reload in a
 * volatile static field the test polls.
 */
package cn.com.torvevio.cp.common.demo.scan;

import cn.com.torvevio.cp.common.cpconfig.annotation.CpConfigFile;
import cn.com.torvevio.cp.common.cpconfig.client.CpConfigCallBackService;

@CpConfigFile(filename = "demo.properties")
public class DemoConfig implements CpConfigCallBackService {

	public static volatile byte[] received;

	@Override
	public void reload(byte[] data) {
		received = data;
	}
}
