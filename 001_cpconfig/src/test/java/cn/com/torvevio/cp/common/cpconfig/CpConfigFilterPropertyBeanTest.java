/*
 * Builds a Spring context with a scanner and a CpConfigFilterPropertyBean that lists a.properties
 * and b.properties, with b marked ignoreReload. It checks that both files are fetched from
 * ZooKeeper and merged into the Properties bean. It also checks that a later change to a's node
 * reaches CpConfigUtils, while b's cached value and saved file keep their first content. Nodes are
 * written and the local copies deleted before refresh, so the first load comes from ZooKeeper.
 */
package cn.com.torvevio.cp.common.cpconfig;

import static cn.com.torvevio.cp.common.cpconfig.CpConfigTestSupport.await;
import static cn.com.torvevio.cp.common.cpconfig.CpConfigTestSupport.classPathFile;
import static org.junit.Assert.assertEquals;

import cn.com.torvevio.cp.common.cpconfig.client.CpConfigFilterPropertyBean;
import cn.com.torvevio.cp.common.cpconfig.client.CpConfigScannerConfigurer;
import cn.com.torvevio.cp.common.cpconfig.utils.CpConfigUtils;
import cn.com.torvevio.cp.common.zk.ZookeeperClient;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.curator.test.TestingServer;
import org.junit.Test;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Job 4: property files named in load are fetched, saved and read into the bean; ignored ones stay.
 */
public class CpConfigFilterPropertyBeanTest {

	@Test
	public void loadsFilesAndFollowsAllButIgnored() throws Exception {
		try (TestingServer server = new TestingServer(); GenericApplicationContext context = new GenericApplicationContext()) {
			ZookeeperClient zk = new ZookeeperClient(server.getConnectString());
			// UTF-8 bytes with Chinese text check that non-ASCII values survive the save and the
			// parse.
			zk.setBytesData("/cpconfig/props/a.properties", "greeting=你好\n".getBytes(StandardCharsets.UTF_8));
			// The content is plain ASCII, so the platform default charset used by getBytes gives
			// the same bytes as UTF-8.
			zk.setBytesData("/cpconfig/props/b.properties", "size=1\n".getBytes());
			CpConfigTestSupport.writeCpConfig(server.getConnectString(), "props", "");
			// a local file with content is kept at start, so each run starts without them
			classPathFile("a.properties").delete();
			classPathFile("b.properties").delete();

			context.registerBeanDefinition("scanner", BeanDefinitionBuilder.genericBeanDefinition(CpConfigScannerConfigurer.class)
					.addPropertyValue("basePackage", "cn.com.torvevio.cp.common.demo.none").getBeanDefinition());
			context.registerBeanDefinition("props", BeanDefinitionBuilder.genericBeanDefinition(CpConfigFilterPropertyBean.class)
					.addPropertyValue("ignoreReload", Collections.singletonList("classpath:b.properties"))
					.addPropertyValue("load", Arrays.asList("classpath:a.properties", " classpath:b.properties "))
					.getBeanDefinition());
			context.refresh();

			// The bean is fetched as a Properties object holding the values of both files.
			Properties properties = context.getBean("props", Properties.class);
			assertEquals("你好", properties.getProperty("greeting"));
			assertEquals("1", properties.getProperty("size"));
			assertEquals("你好", CpConfigUtils.getValue("a.properties", "greeting"));

			// b changes before a; after a's change is seen, the extra 500 ms gives b's change time
			// to show had it been followed.
			zk.setBytesData("/cpconfig/props/b.properties", "size=2\n".getBytes());
			zk.setBytesData("/cpconfig/props/a.properties", "greeting=再见\n".getBytes(StandardCharsets.UTF_8));
			await(() -> "再见".equals(CpConfigUtils.getValue("a.properties", "greeting")));
			Thread.sleep(500);
			assertEquals("1", CpConfigUtils.getValue("b.properties", "size"));
			assertEquals("size=1\n", FileUtils.readFileToString(classPathFile("b.properties"), StandardCharsets.UTF_8));
		}
	}
}
