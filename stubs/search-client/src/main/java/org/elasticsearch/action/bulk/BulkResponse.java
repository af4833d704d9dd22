package org.elasticsearch.action.bulk;

import java.util.List;

/**
 * Stand-in for the search engine's bulk response: the failures of the items that were not stored.
 */
public class BulkResponse {

    private final List<String> failures;

    public BulkResponse(List<String> failures) {
        this.failures = failures;
    }

    public boolean hasFailures() {
        return !failures.isEmpty();
    }

    public String buildFailureMessage() {
        return "failed bulk items " + String.join(", ", failures);
    }
}
