package org.elasticsearch.action.bulk;

/**
 * Stand-in for the search engine's bulk response; nothing in this project reads it.
 */
public class BulkResponse {
}
