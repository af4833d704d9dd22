/*
 * Runs ZookeeperClient against one TestingServer shared by the class. It checks that setBytesData
 * creates missing parents and then overwrites, and that child listing returns names and an empty
 * list for a missing parent. It checks that each of getData, setBytesData and
 * getChildsByParentPath throws IllegalStateException when nothing is listening. It also checks
 * that watchNodeChangeData reports an update to a child with its path and new data.
 */
package cn.com.torvevio.cp.common.zk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.curator.framework.recipes.cache.PathChildrenCacheEvent;
import org.apache.curator.test.TestingServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ZookeeperClientTest {

    private static TestingServer server;
    private static ZookeeperClient client;

    @BeforeClass
    public static void start() throws Exception {
        server = new TestingServer();
        client = new ZookeeperClient(server.getConnectString());
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }

    @Test
    public void setBytesDataCreatesWithParentsThenUpdates() {
        client.setBytesData("/a/b/c", "one".getBytes());
        assertArrayEquals("one".getBytes(), client.getData("/a/b/c"));
        client.setBytesData("/a/b/c", "two".getBytes());
        assertArrayEquals("two".getBytes(), client.getData("/a/b/c"));
        // An empty byte array is still stored as a child, so it appears in the listing.
        client.setBytesData("/a/b/d", new byte[0]);
        assertEquals(new HashSet<>(Arrays.asList("c", "d")), new HashSet<>(client.getChildsByParentPath("/a/b")));
        // A missing parent yields an empty list rather than an exception.
        assertEquals(0, client.getChildsByParentPath("/missing").size());
    }

    @Test
    public void failedReadsAndWritesThrow() throws Exception {
        // Starting and closing a server gives a connect string with nothing listening on it.
        TestingServer down = new TestingServer();
        String url = down.getConnectString();
        down.close();
        // The anonymous subclass cuts the connection timeout to 500 ms and retries to 0, so each
        // failure surfaces quickly.
        ZookeeperClient unreachable = new ZookeeperClient(new ZookeeperConfiguration(url) {
            @Override
            public int getConnectionTimeOutMs() {
                return 500;
            }

            @Override
            public int getMaxRetries() {
                return 0;
            }
        });
        for (Runnable call : new Runnable[] {() -> unreachable.getData("/a"), () -> unreachable.setBytesData("/a", new byte[0]),
                () -> unreachable.getChildsByParentPath("/a")}) {
            try {
                call.run();
                fail();
            } catch (IllegalStateException expected) {
            }
        }
    }

    @Test
    public void watchReportsChildEvents() throws Exception {
        LinkedBlockingQueue<PathChildrenCacheEvent> events = new LinkedBlockingQueue<>();
        client.watchNodeChangeData("/w", "/w/first", (c, event) -> {
            // Only CHILD_UPDATED events are queued, so any other events the watch reports are
            // ignored.
            if (event.getType() == PathChildrenCacheEvent.Type.CHILD_UPDATED) {
                events.add(event);
            }
        });
        // The pause lets the watch start before the write, so the write is reported as an update.
        Thread.sleep(500);
        client.setBytesData("/w/first", "changed".getBytes());
        // poll returns null after 10 s without an event, and the next line then fails the test.
        PathChildrenCacheEvent event = events.poll(10, TimeUnit.SECONDS);
        assertEquals("/w/first", event.getData().getPath());
        assertArrayEquals("changed".getBytes(), event.getData().getData());
    }
}
