/*
 * Pins the output of the two parsers: StatisticsMsgDataParse for heartbeats, which are type 1, and
 * DanmuMsgDataParse for danmu, which are type 2. Both build an index name from a room field, fall
 * back to a dated name when that field is absent, and keep only the fields they know.
 */
package com.calbedor.livedata.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calbedor.livedata.entity.MessageParameter;
import com.calbedor.livedata.util.DateTimeUtil;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MsgDataParseTest {

	private static final String TODAY = DateTimeUtil.longToString(System.currentTimeMillis(), "yyyy-MM-dd");

	@Test
	public void heartbeatKeepsItsFieldsAsTextAndTimeInSeconds() throws Exception {
		// room_id and user_id arrive as numbers, and other is a field the parser does not know.
		String json = "{\"room_id\":101,\"current_route_name\":\"a\",\"platform\":\"ios\",\"user_id\":5,\"imei\":\"i\",\"other\":1,\"time\":1700000000999}";
		MessageParameter parameter = new StatisticsMsgDataParse().parseData(json);
		Map<String, Object> expected = new HashMap<>();
		expected.put("room_id", "101");
		expected.put("current_route_name", "a");
		expected.put("platform", "ios");
		expected.put("user_id", "5");
		expected.put("imei", "i");
		// Kept fields become strings, time is cut from 1700000000999 ms to 1700000000 s, and other
		// is dropped.
		expected.put("time", 1700000000L);
		assertEquals(expected, parameter.getValues());
		assertEquals(1, parameter.getMessageType());
		assertEquals("live-heartbeat-101", parameter.getIndex());
		assertEquals("live-heartbeat-" + TODAY, parameter.getAliases());
		// The raw JSON is kept unchanged as source data, which MessageServiceImpl posts for danmu.
		assertEquals(json, parameter.getSourceData());

		// Without room_id, the index falls back to the dated name.
		assertEquals("live-heartbeat-" + TODAY, new StatisticsMsgDataParse().parseData("{\"platform\":\"ios\"}").getIndex());
		// An empty message gives null rather than an exception.
		assertNull(new StatisticsMsgDataParse().parseData(""));
	}

	@Test
	public void danmuDropsLongNumericRoomsAndFallsBackToTheDate() throws Exception {
		DanmuMsgDataParse parse = new DanmuMsgDataParse();
		// An all-digit touserid of six characters is dropped, five digits are kept, and leading
		// letters keep a longer value.
		assertNull(parse.parseData("{\"touserid\":\"123456\"}"));
		assertEquals("live-danmu-12345", parse.parseData("{\"touserid\":\"12345\"}").getIndex());
		assertEquals("live-danmu-ab123456", parse.parseData("{\"touserid\":\"ab123456\"}").getIndex());

		MessageParameter parameter = parse.parseData("{\"id\":\"x\",\"content\":\"hi\",\"pauseseconds\":3,\"extra\":1}");
		assertEquals("live-danmu-" + TODAY, parameter.getIndex());
		assertEquals("live-danmu-" + TODAY, parameter.getAliases());
		assertEquals(2, parameter.getMessageType());
		Map<String, Object> expected = new HashMap<>();
		// The non-numeric id becomes 0, content and pauseseconds are kept, and extra is dropped.
		expected.put("id", 0);
		expected.put("content", "hi");
		expected.put("pauseseconds", 3);
		assertEquals(expected, parameter.getValues());
	}

	@Test(expected = JsonProcessingException.class)
	public void malformedMessageThrows() throws Exception {
		// Malformed JSON throws from the parser itself; the consumer's catch is what skips it.
		new DanmuMsgDataParse().parseData("{touserid");
	}
}
