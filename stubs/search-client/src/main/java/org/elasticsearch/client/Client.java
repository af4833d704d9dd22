package org.elasticsearch.client;

import org.elasticsearch.action.bulk.BulkRequestBuilder;
import org.elasticsearch.action.get.GetRequestBuilder;
import org.elasticsearch.action.index.IndexRequestBuilder;
import org.elasticsearch.action.search.MultiSearchRequestBuilder;
import org.elasticsearch.action.search.SearchRequestBuilder;
import org.elasticsearch.common.settings.Settings;

/**
 * Stand-in for the search engine's client interface, with the members this project calls.
 */
public interface Client {

    IndexRequestBuilder prepareIndex();

    BulkRequestBuilder prepareBulk();

    GetRequestBuilder prepareGet();

    SearchRequestBuilder prepareSearch(String... indices);

    MultiSearchRequestBuilder prepareMultiSearch();

    AdminClient admin();

    Settings settings();

    void close();
}
