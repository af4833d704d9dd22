package org.elasticsearch.client;

import org.elasticsearch.action.admin.indices.alias.IndicesAliasesRequestBuilder;

/**
 * Stand-in for the search engine's index administration: aliases.
 */
public class IndicesAdminClient {

    public IndicesAliasesRequestBuilder prepareAliases() {
        return new IndicesAliasesRequestBuilder();
    }
}
