package org.elasticsearch.action.index;

import org.elasticsearch.action.ActionFuture;
import org.elasticsearch.client.transport.TransportClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the search engine's index request: stores one document in memory. The future
 * gives the document's id.
 */
public class IndexRequestBuilder {

    private String index;
    private String type;
    private String id;
    private Map<String, Object> source;

    public IndexRequestBuilder setIndex(String index) {
        this.index = index;
        return this;
    }

    public IndexRequestBuilder setType(String type) {
        this.type = type;
        return this;
    }

    public IndexRequestBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public IndexRequestBuilder setSource(Map<String, ?> source) {
        this.source = new HashMap<>(source);
        return this;
    }

    /**
     * Refuses a request without an index, as the search engine does.
     */
    public ActionFuture<String> execute() {
        if (index == null || index.isEmpty()) {
            throw new IllegalArgumentException("index is missing");
        }
        return new ActionFuture<>(TransportClient.index(index, type, id, source));
    }
}
