package org.elasticsearch.action.search;

/**
 * Stand-in for the search engine's multi-search response: one item per search.
 */
public class MultiSearchResponse {

    private final Item[] items;

    MultiSearchResponse(Item[] items) {
        this.items = items;
    }

    public Item[] getResponses() {
        return items;
    }

    public static class Item {

        private final SearchResponse response;

        Item(SearchResponse response) {
            this.response = response;
        }

        public SearchResponse getResponse() {
            return response;
        }
    }
}
