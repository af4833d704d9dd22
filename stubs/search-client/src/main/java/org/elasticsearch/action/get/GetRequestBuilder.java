package org.elasticsearch.action.get;

import org.elasticsearch.action.ActionFuture;
import org.elasticsearch.client.transport.TransportClient;

/**
 * Stand-in for the search engine's get request: looks a stored document up by index, type and id.
 */
public class GetRequestBuilder {

    private String index;
    private String type;
    private String id;

    public GetRequestBuilder setIndex(String index) {
        this.index = index;
        return this;
    }

    public GetRequestBuilder setType(String type) {
        this.type = type;
        return this;
    }

    public GetRequestBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public ActionFuture<GetResponse> execute() {
        return new ActionFuture<>(new GetResponse(TransportClient.get(index, type, id)));
    }
}
