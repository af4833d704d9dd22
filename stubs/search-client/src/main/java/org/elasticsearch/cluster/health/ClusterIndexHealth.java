package org.elasticsearch.cluster.health;

/**
 * Stand-in for the search engine's health of one index: the in-memory store keeps each index as
 * one shard without replicas, always green.
 */
public class ClusterIndexHealth {

    private final String index;

    public ClusterIndexHealth(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }

    public int getNumberOfShards() {
        return 1;
    }

    public int getNumberOfReplicas() {
        return 0;
    }

    public ClusterHealthStatus getStatus() {
        return ClusterHealthStatus.GREEN;
    }
}
