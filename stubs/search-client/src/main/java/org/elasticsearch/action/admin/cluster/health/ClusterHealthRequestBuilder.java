package org.elasticsearch.action.admin.cluster.health;

import org.elasticsearch.client.transport.TransportClient;
import org.elasticsearch.cluster.health.ClusterIndexHealth;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the search engine's health request: reports the in-memory indices.
 */
public class ClusterHealthRequestBuilder {

    private final String clusterName;
    private final int numberOfNodes;

    public ClusterHealthRequestBuilder(String clusterName, int numberOfNodes) {
        this.clusterName = clusterName;
        this.numberOfNodes = numberOfNodes;
    }

    /**
     * Unlike Elasticsearch, whose get() asks the cluster, this builds the answer from in-memory
     * index names.
     */
    public ClusterHealthResponse get() {
        Map<String, ClusterIndexHealth> indices = new LinkedHashMap<>();
        for (String index : TransportClient.indexNames()) {
            indices.put(index, new ClusterIndexHealth(index));
        }
        return new ClusterHealthResponse(clusterName, numberOfNodes, indices);
    }
}
