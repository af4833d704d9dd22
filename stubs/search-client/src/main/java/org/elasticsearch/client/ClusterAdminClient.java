/*
 * Health comes from the name and node count passed in; no cluster is asked.
 */
package org.elasticsearch.client;

import org.elasticsearch.action.admin.cluster.health.ClusterHealthRequestBuilder;

/**
 * Stand-in for the search engine's cluster administration: health.
 */
public class ClusterAdminClient {

    private final String clusterName;
    private final int numberOfNodes;

    public ClusterAdminClient(String clusterName, int numberOfNodes) {
        this.clusterName = clusterName;
        this.numberOfNodes = numberOfNodes;
    }

    public ClusterHealthRequestBuilder prepareHealth() {
        return new ClusterHealthRequestBuilder(clusterName, numberOfNodes);
    }
}
