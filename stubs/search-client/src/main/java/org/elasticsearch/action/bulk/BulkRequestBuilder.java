package org.elasticsearch.action.bulk;

import org.elasticsearch.action.ActionFuture;
import org.elasticsearch.action.index.IndexRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the search engine's bulk request: applies each index request in order; one that
 * fails is reported in the response and the others still apply.
 */
public class BulkRequestBuilder {

    private final List<IndexRequestBuilder> requests = new ArrayList<>();

    public BulkRequestBuilder add(IndexRequestBuilder request) {
        requests.add(request);
        return this;
    }

    public ActionFuture<BulkResponse> execute() {
        List<String> failures = new ArrayList<>();
        for (int i = 0; i < requests.size(); i++) {
            try {
                requests.get(i).execute();
            } catch (RuntimeException e) {
                failures.add("[" + i + "]: " + e.getMessage());
            }
        }
        return new ActionFuture<>(new BulkResponse(failures));
    }
}
