/*
 * Writes documents through ElasticsearchDaoImpl and reads them back with the shared transport
 * client. Each document has a single field, room, which count matches on, so each test uses its
 * own room value and index names. The tests cover single saves with and without an id, the alias
 * step, bulk saves including the empty and failing cases, and the printed output of query,
 * multipleSearch and getHealth.
 */
package com.calbedor.livedata.elasticsearch.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calbedor.livedata.Config;
import com.calbedor.livedata.elasticsearch.EsClient;
import com.calbedor.livedata.entity.MessageParameter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;

import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.index.query.QueryBuilders;
import org.junit.Test;

public class ElasticsearchDaoImplTest {

	private final ElasticsearchDaoImpl dao = new ElasticsearchDaoImpl();
	private final TransportClient client = EsClient.getInstance().getClient();

	/**
	 * An empty id lets the index assign one; the rooms-2 save below is still found by count.
	 */
	private static MessageParameter parameter(String index, String id, String alias, String room) {
		MessageParameter parameter = new MessageParameter();
		parameter.setIndex(index);
		parameter.setType("t");
		parameter.setId(id);
		parameter.setAliases(alias);
		parameter.setValues(Collections.singletonMap("room", room));
		return parameter;
	}

	private long count(String index, String room) {
		return client.prepareSearch(index).setQuery(QueryBuilders.matchQuery("room", room)).execute().actionGet().getHits().getTotalHits();
	}

	@Test
	public void saveStoresUnderIdAndAddsAlias() {
		dao.saveCommandMessage(parameter("rooms-1", "d1", "rooms-day", "1"));
		dao.saveCommandMessage(parameter("rooms-2", "", "rooms-day", "1"));
		// The document is stored under the given index, type and id, with the values map as its
		// JSON source.
		assertEquals("{\"room\":\"1\"}", client.prepareGet().setIndex("rooms-1").setType("t").setId("d1").execute().actionGet().getSourceAsString());
		// Both documents, in rooms-1 and rooms-2, are found through the shared alias rooms-day.
		assertEquals(2, count("rooms-day", "1"));
	}

	@Test
	public void bulkIndexesEachAndEmptyListSendsNothing() {
		// An empty list returns without indexing anything, so the count stays 0.
		dao.saveCommandMessageWithBulk(Collections.<MessageParameter>emptyList());
		assertEquals(0, count("bulk", "2"));
		dao.saveCommandMessageWithBulk(Arrays.asList(parameter("bulk", "", null, "2"), parameter("bulk", "b2", null, "2")));
		assertEquals(2, count("bulk", "2"));
		try {
			// The null index on the first item makes the call throw IllegalStateException.
			dao.saveCommandMessageWithBulk(Arrays.asList(parameter(null, "", null, "2"), parameter("bulk", "b3", null, "2")));
			fail();
		} catch (IllegalStateException expected) {
			// The count is 3, so the valid second item of the failed bulk was still indexed;
			// nothing is rolled back.
			assertEquals(3, count("bulk", "2"));
		}
	}

	@Test
	public void queryMultiSearchAndHealthReadTheIndex() {
		dao.saveCommandMessage(parameter("health", "h1", null, "3"));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// Debug output is switched on so query prints the document it gets; the flag and
			// System.out are both global, so they are restored in finally.
			Config.isDebug = true;
			dao.query(parameter("health", "h1", null, null));
			dao.multipleSearch("health", "room", "3", "4");
			ElasticsearchDaoImpl.getHealth();
		} finally {
			Config.isDebug = false;
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().contains("get={\"room\":\"3\"}"));
		// The printed health report must contain the line for the health index reading 1 0 GREEN.
		assertTrue(printed.toString(), printed.toString().contains("health 1 0 GREEN"));
	}
}
