/*
 * Creates one TransportClient when the class initializes, from the es.cluster.name and
 * es.cluster.nodes properties. getInstance always returns that instance. An UnknownHostException
 * is rethrown as IllegalStateException, so class initialization fails.
 */
package com.calbedor.livedata.elasticsearch;

import cn.com.torvevio.cp.common.es.ElasticSearchConfiguration;
import cn.com.torvevio.cp.common.es.ElasticSearchConfigurationFactory;

import java.net.UnknownHostException;

import org.elasticsearch.client.transport.TransportClient;

/**
 * 持有唯一的ES客户端，按 elasticsearch 配置（集群名与 host:port 列表）创建一次
 */
public class EsClient {

    private static final EsClient INSTANCE = new EsClient();

    private final TransportClient client;

    private EsClient() {
        ElasticSearchConfiguration configuration = new ElasticSearchConfiguration();
        configuration.setClusterName(ElasticsearchConfig.getConfigProperty("es.cluster.name"));
        // Only cluster name and nodes are set; sniff, timeout and credentials stay null for the
        // factory to handle.
        configuration.setClusterAddrnode(ElasticsearchConfig.getConfigProperty("es.cluster.nodes"));
        try {
            client = (TransportClient) new ElasticSearchConfigurationFactory(configuration).getClient();
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }

    public static EsClient getInstance() {
        return INSTANCE;
    }

    public TransportClient getClient() {
        return client;
    }
}
