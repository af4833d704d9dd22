package org.elasticsearch.action.admin.cluster.health;

import org.elasticsearch.cluster.health.ClusterHealthStatus;
import org.elasticsearch.cluster.health.ClusterIndexHealth;

import java.util.Map;

/**
 * Stand-in for the search engine's cluster health: every node holds data, and all is green.
 */
public class ClusterHealthResponse {

    private final String clusterName;
    private final int numberOfNodes;
    private final Map<String, ClusterIndexHealth> indices;

    ClusterHealthResponse(String clusterName, int numberOfNodes, Map<String, ClusterIndexHealth> indices) {
        this.clusterName = clusterName;
        this.numberOfNodes = numberOfNodes;
        this.indices = indices;
    }

    public String getClusterName() {
        return clusterName;
    }

    public int getNumberOfNodes() {
        return numberOfNodes;
    }

    /**
     * Equals the node count here; Elasticsearch counts data nodes only.
     */
    public int getNumberOfDataNodes() {
        return numberOfNodes;
    }

    /**
     * Always GREEN here; Elasticsearch derives status from shard state.
     */
    public ClusterHealthStatus getStatus() {
        return ClusterHealthStatus.GREEN;
    }

    public Map<String, ClusterIndexHealth> getIndices() {
        return indices;
    }
}
