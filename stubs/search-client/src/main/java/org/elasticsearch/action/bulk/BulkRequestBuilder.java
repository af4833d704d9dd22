package org.elasticsearch.action.bulk;

import org.elasticsearch.action.ActionFuture;
import org.elasticsearch.action.index.IndexRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the search engine's bulk request: applies each index request in order.
 */
public class BulkRequestBuilder {

    private final List<IndexRequestBuilder> requests = new ArrayList<>();

    public BulkRequestBuilder add(IndexRequestBuilder request) {
        requests.add(request);
        return this;
    }

    public ActionFuture<BulkResponse> execute() {
        for (IndexRequestBuilder request : requests) {
            request.execute();
        }
        return new ActionFuture<>(new BulkResponse());
    }
}
