/*
 * One ZooKeeper test server and one Spring context serve the whole class. start seeds five nodes
 * under /cpconfig/scan, clears the local conf directory and writes cpConfig.properties with target
 * path conf. It then refreshes a context whose scanner covers the demo.scan package. The tests
 * check the saved text and parsed values, and that a node change reaches the file, the cached
 * values and the DemoConfig callback. They also check that NodeWatchPool runs a second task while
 * a first is blocked, and that a wildcard registers only matching children.
 * nodeChangeUpdatesFileValuesAndCallback changes demo.properties on the shared server, so any test
 * reading that file sees whichever content is current.
 */
package cn.com.torvevio.cp.common.cpconfig;

import static cn.com.torvevio.cp.common.cpconfig.CpConfigTestSupport.await;
import static cn.com.torvevio.cp.common.cpconfig.CpConfigTestSupport.classPathFile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.torvevio.cp.common.cpconfig.client.CpConfigScannerConfigurer;
import cn.com.torvevio.cp.common.cpconfig.config.NodeWatchPool;
import cn.com.torvevio.cp.common.cpconfig.utils.CpConfigUtils;
import cn.com.torvevio.cp.common.demo.scan.DemoConfig;
import cn.com.torvevio.cp.common.zk.ZookeeperClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.curator.test.TestingServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Jobs 1 to 3: annotated classes are scanned, fetched, saved, parsed and followed.
 */
public class CpConfigScannerTest {

	private static TestingServer server;
	private static ZookeeperClient zk;
	private static GenericApplicationContext context;

	@BeforeClass
	public static void start() throws Exception {
		server = new TestingServer();
		zk = new ZookeeperClient(server.getConnectString());
		// The UTF-8 Chinese name checks that the saved file keeps the node bytes and that parsing
		// restores the characters.
		zk.setBytesData("/cpconfig/scan/plain.properties", "name=张三\nport=8080\n".getBytes(StandardCharsets.UTF_8));
		zk.setBytesData("/cpconfig/scan/demo.properties", "name=first\n".getBytes());
		zk.setBytesData("/cpconfig/scan/app-db.properties", "url=db\n".getBytes());
		zk.setBytesData("/cpconfig/scan/app-mq.properties", "url=mq\n".getBytes());
		// This name does not match app-*.properties, so the wildcard test can show that it is left
		// unregistered.
		zk.setBytesData("/cpconfig/scan/other.properties", "url=other\n".getBytes());
		// Removing conf makes every file under it come freshly from node data rather than from an
		// earlier run.
		FileUtils.deleteDirectory(classPathFile("conf"));
		CpConfigTestSupport.writeCpConfig(server.getConnectString(), "scan", "conf");

		context = new GenericApplicationContext();
		context.registerBeanDefinition("scanner", BeanDefinitionBuilder.genericBeanDefinition(CpConfigScannerConfigurer.class)
				.addPropertyValue("basePackage", "cn.com.torvevio.cp.common.demo.scan").getBeanDefinition());
		// Refresh runs the scanner, so all fetching, saving and parsing is done before any test
		// method runs.
		context.refresh();
	}

	@AfterClass
	public static void stop() throws Exception {
		context.close();
		server.close();
	}

	@Test
	public void annotatedFileIsFetchedSavedAndParsed() throws Exception {
		File saved = classPathFile("conf/plain.properties");
		assertEquals("name=张三\nport=8080\n", FileUtils.readFileToString(saved, StandardCharsets.UTF_8));
		assertEquals("张三", CpConfigUtils.getValues("plain.properties").get("name"));
		assertEquals("8080", CpConfigUtils.getValue("plain.properties", "port", String.class));
		// The parsed value is the string "8080"; asking for Integer yields null, so no conversion
		// takes place.
		assertNull(CpConfigUtils.getValue("plain.properties", "port", Integer.class));
	}

	@Test
	public void nodeChangeUpdatesFileValuesAndCallback() throws Exception {
		byte[] changed = "name=李四\nport=9090\n".getBytes(StandardCharsets.UTF_8);
		zk.setBytesData("/cpconfig/scan/demo.properties", changed);
		// Both waits are needed because the file, the cache and the callback are updated
		// asynchronously after the node write.
		await(() -> "李四".equals(CpConfigUtils.getValue("demo.properties", "name")));
		await(() -> Arrays.equals(changed, DemoConfig.received));
		assertArrayEquals(changed, FileUtils.readFileToByteArray(classPathFile("conf/demo.properties")));
		assertEquals("9090", CpConfigUtils.getValue("demo.properties", "port"));
	}

	@Test
	public void aBlockedChangeTaskDoesNotHoldBackTheNext() throws Exception {
		CountDownLatch release = new CountDownLatch(1);
		CountDownLatch ran = new CountDownLatch(1);
		// This task holds a pool thread until release; if the pool ran only one task at a time,
		// ran would not count down within 5 s.
		NodeWatchPool.threadPoolExecutor.execute(() -> {
			try {
				release.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		NodeWatchPool.threadPoolExecutor.execute(ran::countDown);
		try {
			assertTrue(ran.await(5, TimeUnit.SECONDS));
		} finally {
			// Releasing in finally frees the blocked thread even when the assertion fails.
			release.countDown();
		}
	}

	@Test
	public void wildcardRegistersOnlyMatchingChildren() {
		assertEquals("db", CpConfigUtils.getValue("app-db.properties", "url"));
		assertEquals("mq", CpConfigUtils.getValue("app-mq.properties", "url"));
		assertTrue(CpConfigUtils.getValues("other.properties").isEmpty());
		// The pattern itself is not stored as a file name; only the matching children are.
		assertTrue(CpConfigUtils.getValues("app-*.properties").isEmpty());
	}
}
