package org.elasticsearch.cluster.health;

/**
 * Stand-in for the search engine's health levels, from best to worst.
 */
public enum ClusterHealthStatus {
    GREEN, YELLOW, RED
}
