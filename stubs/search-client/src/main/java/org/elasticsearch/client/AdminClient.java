package org.elasticsearch.client;

/**
 * Stand-in for the search engine's administration client of the in-memory indices.
 */
public class AdminClient {

    private final String clusterName;
    private final int numberOfNodes;

    public AdminClient(String clusterName, int numberOfNodes) {
        this.clusterName = clusterName;
        this.numberOfNodes = numberOfNodes;
    }

    public IndicesAdminClient indices() {
        return new IndicesAdminClient();
    }

    public ClusterAdminClient cluster() {
        return new ClusterAdminClient(clusterName, numberOfNodes);
    }
}
