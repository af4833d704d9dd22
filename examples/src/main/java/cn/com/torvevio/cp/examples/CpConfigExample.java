/*
 * Seeds two properties files under /cpconfig/example in ZooKeeper, opens a Spring context from
 * cpconfig-example.xml and prints what it loaded, then rewrites example.properties and waits for
 * ExampleConfig's callback before printing the values again.
 */
package cn.com.torvevio.cp.examples;

import cn.com.torvevio.cp.common.cpconfig.utils.CpConfigUtils;
import cn.com.torvevio.cp.common.zk.ZookeeperClient;
import cn.com.torvevio.cp.examples.cpconfig.ExampleConfig;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 001_cpconfig with 004_zk, against the ZooKeeper on 127.0.0.1:2181 that the README starts.
 */
public class CpConfigExample {

	public static void main(String[] args) throws Exception {
		ZookeeperClient zk = new ZookeeperClient("127.0.0.1:2181");
		zk.setBytesData("/cpconfig/example/example.properties", "greeting=你好\n".getBytes(StandardCharsets.UTF_8));
		zk.setBytesData("/cpconfig/example/db.properties", "db.url=jdbc:h2:mem:example\n".getBytes(StandardCharsets.UTF_8));

		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("cpconfig-example.xml")) {
			System.out.println("example.properties: " + CpConfigUtils.getValues("example.properties"));
			System.out.println("db.properties bean: " + context.getBean("dbProperties"));

			zk.setBytesData("/cpconfig/example/example.properties", "greeting=再见\n".getBytes(StandardCharsets.UTF_8));
			// Returns once ExampleConfig.reload counts the latch down, or after 10 s; the result
			// is ignored, so the last line may still show the old value.
			ExampleConfig.CHANGED.await(10, TimeUnit.SECONDS);
			System.out.println("after the change: " + CpConfigUtils.getValues("example.properties"));
		}
		// Ends the JVM whatever non-daemon threads are still running.
		System.exit(0);
	}
}
