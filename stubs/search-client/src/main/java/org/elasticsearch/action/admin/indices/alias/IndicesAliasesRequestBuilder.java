package org.elasticsearch.action.admin.indices.alias;

import org.elasticsearch.action.ActionFuture;
import org.elasticsearch.client.transport.TransportClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the search engine's alias request: adds each alias to its index.
 */
public class IndicesAliasesRequestBuilder {

    private final List<String[]> aliases = new ArrayList<>();

    public IndicesAliasesRequestBuilder addAlias(String index, String alias) {
        aliases.add(new String[] {index, alias});
        return this;
    }

    /**
     * Applies aliases in memory, returning TRUE; Elasticsearch sends a cluster request.
     */
    public ActionFuture<Boolean> execute() {
        for (String[] alias : aliases) {
            TransportClient.addAlias(alias[0], alias[1]);
        }
        return new ActionFuture<>(Boolean.TRUE);
    }
}
