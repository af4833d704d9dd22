package cn.com.torvevio.cp.examples;

import cn.com.torvevio.cp.common.es.ElasticSearchConfiguration;
import cn.com.torvevio.cp.common.es.ElasticSearchConfigurationFactory;

import java.util.Collections;

import org.elasticsearch.action.admin.cluster.health.ClusterHealthResponse;
import org.elasticsearch.client.Client;

/**
 * 002_es: a client from the factory indexes one document and reports the cluster health.
 */
public class EsExample {

	public static void main(String[] args) throws Exception {
		ElasticSearchConfiguration configuration = new ElasticSearchConfiguration();
		configuration.setClusterName("example");
		configuration.setClusterSniff(Boolean.FALSE);
		configuration.setClusterTimeout("5s");
		configuration.setClusterAddrnode("127.0.0.1:9300");

		Client client = new ElasticSearchConfigurationFactory(configuration).getClient();
		// actionGet() waits for the index call and gives its result, which this code uses as the
		// document id.
		String id = client.prepareIndex().setIndex("example").setType("doc")
				.setSource(Collections.singletonMap("message", "hello")).execute().actionGet();
		System.out.println("indexed document " + id);

		ClusterHealthResponse health = client.admin().cluster().prepareHealth().get();
		System.out.println(health.getClusterName() + " " + health.getNumberOfNodes() + " nodes " + health.getStatus()
				+ ", indices " + health.getIndices().keySet());
		client.close();
	}
}
