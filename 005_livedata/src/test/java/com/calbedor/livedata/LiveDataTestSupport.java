/*
 * Shared helpers for the integration tests. Each queue helper opens its own connection to the
 * broker on localhost, does one thing and closes it, while await polls a condition every 100 ms
 * for up to 20 seconds. ensureSecondRedis reuses a server already listening on 6380 and otherwise
 * launches one that lives until the JVM exits. routeCounts reads LiveRouteSplit into a map keyed
 * the way the tests write their expectations.
 */
package com.calbedor.livedata;

import com.calbedor.livedata.database.DataSource;
import com.calbedor.livedata.rabbitmq.RabbitmqConfig;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.ConnectionFactory;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The second Redis server of the test configuration (started here when absent, stopped with the
 * JVM), the test queue, and waiting for asynchronous results.
 */
public final class LiveDataTestSupport {

	public static final String QUEUE = RabbitmqConfig.getConfigProperty("mq.queuename");

	private LiveDataTestSupport() {
	}

	public static void ensureSecondRedis() throws Exception {
		if (listening(6380)) {
			return;
		}
		// No snapshots and no append-only file, so this server writes nothing to disk; its output
		// is discarded.
		Process redis = new ProcessBuilder("redis-server", "--port", "6380", "--bind", "127.0.0.1", "--save", "", "--appendonly", "no")
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Only a process started here is destroyed on exit; a server found already listening is
		// left alone.
		Runtime.getRuntime().addShutdownHook(new Thread(redis::destroy));
		await(() -> listening(6380));
	}

	private static boolean listening(int port) {
		// A successful connect is the only readiness signal, and the socket is closed at once.
		try (Socket socket = new Socket("127.0.0.1", port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static Channel channel() throws Exception {
		ConnectionFactory factory = new ConnectionFactory();
		factory.setHost("127.0.0.1");
		return factory.newConnection().createChannel();
	}

	public static void declareQueue() throws Exception {
		Channel channel = channel();
		// Non-durable, non-exclusive and not auto-deleted, so the queue stays until deleteQueue
		// runs.
		channel.queueDeclare(QUEUE, false, false, false, null);
		// Closing the connection also closes the channel opened on it.
		channel.getConnection().close();
	}

	public static void deleteQueue() throws Exception {
		Channel channel = channel();
		channel.queueDelete(QUEUE);
		channel.getConnection().close();
	}

	public static void publish(String... messages) throws Exception {
		Channel channel = channel();
		for (String message : messages) {
			// Published through the default exchange, where the routing key is the queue name.
			channel.basicPublish("", QUEUE, null, message.getBytes(StandardCharsets.UTF_8));
		}
		channel.getConnection().close();
	}

	/**
	 * LiveRouteSplit's counts by "LiveId-Platform-LiveRouteId-Duration".
	 */
	public static Map<String, Integer> routeCounts() throws Exception {
		Map<String, Integer> counts = new HashMap<>();
		try (Connection connection = DataSource.getConnection(); Statement statement = connection.createStatement();
				ResultSet rows = statement.executeQuery("SELECT LiveId, Platform, LiveRouteId, Duration, LiveCount FROM LiveRouteSplit")) {
			while (rows.next()) {
				// Example: LiveId 101, Platform ios, LiveRouteId home and Duration 60 give the key
				// 101-ios-home-60.
				counts.put(rows.getInt(1) + "-" + rows.getString(2) + "-" + rows.getString(3) + "-" + rows.getString(4), rows.getInt(5));
			}
			connection.commit();
		}
		return counts;
	}

	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				// An AssertionError makes a timeout fail the test like any other assertion.
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(100);
		}
	}
}
