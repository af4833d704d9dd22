/*
 * Checks how ElasticSearchConfigurationFactory turns a configuration into TransportClient settings
 * and addresses. It covers cluster name, sniff, ping timeout, the xpack.security.user entry and
 * the resolved node list. It also covers the cases where credentials are dropped or sniff defaults
 * to false. Both a null configuration and an unresolvable host must fail with
 * UnknownHostException.
 */
package cn.com.torvevio.cp.common.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.UnknownHostException;

import org.elasticsearch.client.Client;
import org.elasticsearch.client.transport.TransportClient;
import org.junit.Test;

public class ElasticSearchConfigurationFactoryTest {

	/**
	 * Fills fixed cluster name, sniff and timeout so each test varies only credentials and nodes.
	 */
	private static ElasticSearchConfiguration configuration(String user, String pwd, String nodes) {
		ElasticSearchConfiguration configuration = new ElasticSearchConfiguration();
		configuration.setClusterName("budget");
		configuration.setClusterSniff(Boolean.TRUE);
		configuration.setClusterTimeout("5s");
		configuration.setClientUser(user);
		configuration.setClientPwd(pwd);
		configuration.setClusterAddrnode(nodes);
		return configuration;
	}

	@Test
	public void buildsClientWithSettingsAndOneAddressPerNode() throws Exception {
		Client client = new ElasticSearchConfigurationFactory(configuration("elastic", "secret", "127.0.0.1:9300,localhost:9301")).getClient();
		assertEquals("budget", client.settings().get("cluster.name"));
		assertEquals("true", client.settings().get("client.transport.sniff"));
		assertEquals("5s", client.settings().get("client.transport.ping_timeout"));
		// User and password are joined with a colon into one setting value.
		assertEquals("elastic:secret", client.settings().get("xpack.security.user"));
		assertEquals("[127.0.0.1:9300, 127.0.0.1:9301]", ((TransportClient) client).transportAddresses().toString());
	}

	@Test
	public void credentialsNeedBothUserAndPassword() throws Exception {
		// A password of one space counts as missing, so no security user is set.
		Client client = new ElasticSearchConfigurationFactory(configuration("elastic", " ", "127.0.0.1:9300")).getClient();
		assertNull(client.settings().get("xpack.security.user"));
		ElasticSearchConfiguration noSniff = configuration(null, "secret", "127.0.0.1:9300");
		// A null sniff flag must come out as "false".
		noSniff.setClusterSniff(null);
		client = new ElasticSearchConfigurationFactory(noSniff).getClient();
		assertNull(client.settings().get("xpack.security.user"));
		assertEquals("false", client.settings().get("client.transport.sniff"));
	}

	@Test(expected = UnknownHostException.class)
	public void nullConfigurationThrows() throws Exception {
		// The test expects a null configuration to end in UnknownHostException.
		new ElasticSearchConfigurationFactory(null).getClient();
	}

	@Test(expected = UnknownHostException.class)
	public void unresolvableHostThrows() throws Exception {
		// The .invalid top-level domain is reserved and never resolves.
		new ElasticSearchConfigurationFactory(configuration(null, null, "no-such-host.invalid:9300")).getClient();
	}
}
