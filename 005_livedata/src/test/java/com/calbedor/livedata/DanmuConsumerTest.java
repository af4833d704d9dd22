/*
 * Runs the danmu path end to end. A temporary file records what a local HTTP server on port 18091
 * receives as the comment API, and Main's private start method is invoked with message type 2
 * through reflection. Two messages are then published to the declared queue, and the test polls
 * until the file holds one line before checking that line and the search index.
 */
package com.calbedor.livedata;

import static com.calbedor.livedata.LiveDataTestSupport.await;
import static org.junit.Assert.assertEquals;

import com.calbedor.livedata.elasticsearch.EsClient;
import com.calbedor.livedata.stub.CommentApiStandIn;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.elasticsearch.index.query.QueryBuilders;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 2: the danmu consumer (message type 2) indexes each danmu and posts it to the comment API.
 */
public class DanmuConsumerTest {

	private static File comments;
	private static HttpServer commentApi;

	@BeforeClass
	public static void setUp() throws Exception {
		LiveDataTestSupport.declareQueue();
		comments = File.createTempFile("comments", ".log");
		commentApi = CommentApiStandIn.start(18091, comments.toPath());
	}

	@AfterClass
	public static void tearDown() throws Exception {
		LiveDataTestSupport.deleteQueue();
		commentApi.stop(0);
		comments.delete();
	}

	@Test
	public void danmuEndsIndexedAndPostedToCommentApi() throws Exception {
		// the same start as Main's for message.type=2
		Method start = Main.class.getDeclaredMethod("start", int.class);
		start.setAccessible(true);
		start.invoke(null, 2);
		String danmu = "{\"id\":7,\"fromuserid\":\"u1\",\"touserid\":\"777\",\"content\":\"hello room\"}";
		// The first message's touserid is six digits long, so the parser drops it; only the second
		// should reach either sink.
		LiveDataTestSupport.publish("{\"touserid\":\"123456\",\"content\":\"dropped\"}", danmu);

		// Waits up to 20 seconds for the first post; the equality check below then rules out a
		// second line.
		await(() -> Files.readAllLines(comments.toPath(), StandardCharsets.UTF_8).size() == 1);
		List<String> posted = Files.readAllLines(comments.toPath(), StandardCharsets.UTF_8);
		assertEquals(Collections.singletonList(danmu), posted);
		// The danmu's touserid 777 names the index live-danmu-777, and matching "hello" in content
		// finds its one document.
		assertEquals(1, EsClient.getInstance().getClient().prepareSearch("live-danmu-777")
				.setQuery(QueryBuilders.matchQuery("content", "hello")).execute().actionGet().getHits().getTotalHits());
	}
}
