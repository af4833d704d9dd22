package org.elasticsearch.search;

/**
 * Stand-in for the search engine's search hits: their total.
 */
public class SearchHits {

    private final long totalHits;

    public SearchHits(long totalHits) {
        this.totalHits = totalHits;
    }

    public long getTotalHits() {
        return totalHits;
    }
}
