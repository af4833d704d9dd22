package org.elasticsearch.action.search;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the search engine's multi-search request: runs each search, in order.
 */
public class MultiSearchRequestBuilder {

    private final List<SearchRequestBuilder> searches = new ArrayList<>();

    public MultiSearchRequestBuilder add(SearchRequestBuilder search) {
        searches.add(search);
        return this;
    }

    /**
     * Throws IllegalStateException when no search was added, as the search engine refuses an
     * empty multi-search.
     */
    public MultiSearchResponse get() {
        if (searches.isEmpty()) {
            throw new IllegalStateException("no requests added");
        }
        MultiSearchResponse.Item[] items = new MultiSearchResponse.Item[searches.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new MultiSearchResponse.Item(searches.get(i).execute().actionGet());
        }
        return new MultiSearchResponse(items);
    }
}
