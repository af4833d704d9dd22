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

    public ActionFuture<String> execute() {
        return new ActionFuture<>(TransportClient.index(index, type, id, source));
    }
}
