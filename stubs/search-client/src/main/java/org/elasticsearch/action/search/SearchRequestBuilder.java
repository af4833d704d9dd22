package org.elasticsearch.action.search;

import org.elasticsearch.action.ActionFuture;
import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.index.query.MatchQueryBuilder;

/**
 * Stand-in for the search engine's search request: counts the matching documents.
 */
public class SearchRequestBuilder {

    private final String[] indices;
    private MatchQueryBuilder query;

    public SearchRequestBuilder(String... indices) {
        this.indices = indices;
    }

    public SearchRequestBuilder setQuery(MatchQueryBuilder query) {
        this.query = query;
        return this;
    }

    /**
     * Only the hit count is kept, so the page size changes nothing.
     */
    public SearchRequestBuilder setSize(int size) {
        return this;
    }

    public ActionFuture<SearchResponse> execute() {
        return new ActionFuture<>(new SearchResponse(TransportClient.countMatches(indices, query.getFieldName(), query.getValue())));
    }
}
