package org.elasticsearch.action.search;

import org.elasticsearch.search.SearchHits;

/**
 * Stand-in for the search engine's search response.
 */
public class SearchResponse {

    private final SearchHits hits;

    SearchResponse(long totalHits) {
        this.hits = new SearchHits(totalHits);
    }

    public SearchHits getHits() {
        return hits;
    }
}
