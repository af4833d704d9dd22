/*
 * Exercises DatabaseDaoImpl against the LiveRouteSplit table. Each test starts by emptying the
 * table through the dao's own batch method and reads results back with
 * LiveDataTestSupport.routeCounts. The tests pin down three behaviours: heartbeats add one each
 * per room, platform, route and time; a failing batch leaves the table as it was; and
 * insertLiveRouteMsg sets a count rather than adding to it.
 */
package com.calbedor.livedata.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calbedor.livedata.LiveDataTestSupport;
import com.calbedor.livedata.entity.MessageParameter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * DatabaseDaoImpl's T-SQL through the module's DataSource on the SQL Server stand-in.
 */
public class DatabaseDaoImplTest {

	private final DatabaseDaoImpl dao = new DatabaseDaoImpl();

	@Before
	public void emptyTable() throws Exception {
		// Cleanup goes through the batch method, so if it fails, every test stops at the start.
		assertTrue(dao.insertCommandMessagesBySqls(Collections.singletonList("DELETE FROM LiveRouteSplit")));
	}

	/**
	 * Only the four fields the row key is built from are set, and time becomes the Duration
	 * column: 60 here.
	 */
	private static MessageParameter heartbeat(String room, long time) {
		Map<String, Object> values = new HashMap<>();
		values.put("room_id", room);
		values.put("platform", "ios");
		values.put("current_route_name", "home");
		values.put("time", time);
		MessageParameter parameter = new MessageParameter();
		parameter.setValues(values);
		return parameter;
	}

	@Test
	public void insertCommandMessagesAddsOneEachAndRollsBackABadBatch() throws Exception {
		// Two heartbeats for room 101 at 60 give LiveCount 2 and one for 102 gives 1, so repeats
		// add up within a single call.
		dao.insertCommandMessages(Arrays.asList(heartbeat("101", 60), heartbeat("101", 60), heartbeat("102", 60)));
		Map<String, Integer> expected = new HashMap<>();
		expected.put("101-ios-home-60", 2);
		expected.put("102-ios-home-60", 1);
		assertEquals(expected, LiveDataTestSupport.routeCounts());

		try {
			// The room id that is not a number makes the call throw IllegalStateException; the
			// catch then checks that the valid 101 heartbeat in the same batch was not kept.
			dao.insertCommandMessages(Arrays.asList(heartbeat("101", 60), heartbeat("not a room", 60)));
			fail();
		} catch (IllegalStateException expectedFailure) {
			assertEquals(expected, LiveDataTestSupport.routeCounts());
		}
	}

	@Test
	public void insertCommandMessagesBySqlsReportsFailure() throws Exception {
		String upsert = "IF NOT EXISTS (SELECT LiveId FROM LiveRouteSplit With(nolock) WHERE LiveId=7 AND Platform = 'a' AND LiveRouteId= 'r' AND Duration = '1') "
				+ "INSERT INTO LiveRouteSplit([LiveId],[Platform],[LiveRouteId],[Duration],[LiveCount],[UpdateTime]) VALUES (7,'a','r','1',%d,getdate()); "
				+ "ELSE UPDATE LiveRouteSplit Set LiveCount=%d,UpdateTime=getdate() WHERE LiveId=7 AND Platform = 'a' AND LiveRouteId= 'r' AND Duration = '1' ";
		// The upsert inserts the row when it is absent and otherwise overwrites LiveCount, so
		// applying it with 3 creates the row at 3.
		assertTrue(dao.insertCommandMessagesBySqls(Collections.singletonList(String.format(upsert, 3, 3))));
		// Statements run in list order: the upsert sets 4, then the update adds 1 to every row,
		// giving 5.
		assertTrue(dao.insertCommandMessagesBySqls(Arrays.asList(String.format(upsert, 4, 4), "UPDATE LiveRouteSplit Set LiveCount=ISNULL(LiveCount,0)+1")));
		assertEquals(Collections.singletonMap("7-a-r-1", 5), LiveDataTestSupport.routeCounts());

		// A null list, a statement on a missing table, and a batch whose second statement fails
		// all give false.
		assertFalse(dao.insertCommandMessagesBySqls(null));
		assertFalse(dao.insertCommandMessagesBySqls(Collections.singletonList("UPDATE NoSuchTable Set x=1")));
		assertFalse(dao.insertCommandMessagesBySqls(Arrays.asList(String.format(upsert, 9, 9), "UPDATE NoSuchTable Set x=1")));
		// Still 5, because the upsert with 9 that came before the failing statement was undone
		// along with it.
		assertEquals(Collections.singletonMap("7-a-r-1", 5), LiveDataTestSupport.routeCounts());
	}

	@Test
	public void insertLiveRouteMsgSetsTheCountAndTestSearchPrintsRows() throws Exception {
		dao.insertLiveRouteMsg(5, "android", "line", "30", 8);
		// The second call sets 3 rather than adding to 8, so the last write wins.
		dao.insertLiveRouteMsg(5, "android", "line", "30", 3);
		assertEquals(Collections.singletonMap("5-android-line-30", 3), LiveDataTestSupport.routeCounts());

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and restored in finally, so later tests print
		// normally.
		System.setOut(new PrintStream(printed, true));
		try {
			dao.testSearch();
		} finally {
			System.setOut(out);
		}
		// The row's Duration 30 must start the printed output, and the output goes into the
		// failure message.
		assertTrue(printed.toString(), printed.toString().startsWith("30 "));
	}
}
