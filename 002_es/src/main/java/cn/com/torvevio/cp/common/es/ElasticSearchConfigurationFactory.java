/*
 * Builds Elasticsearch transport clients from a held ElasticSearchConfiguration. getClient turns
 * the configuration's cluster name, sniff flag, ping timeout and optional user and password into
 * Settings, creates a PreBuiltTransportClient with them, then registers each configured node
 * address. Every call returns a new client, which the caller must close, and the configuration can
 * be swapped through the setter between calls.
 */
package cn.com.torvevio.cp.common.es;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.elasticsearch.client.Client;
import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.common.transport.InetSocketTransportAddress;
import org.elasticsearch.transport.client.PreBuiltTransportClient;

/** 
 * ClassName:ElasticSearchConfigurationFactory
 * Description:操作es
 */
public class ElasticSearchConfigurationFactory {
	
	private ElasticSearchConfiguration elasticSearchConfiguration;
	
	private static final String CLUSTERNAME = "cluster.name";
	private static final String CLUSTERTIMEOUT = "client.transport.ping_timeout";
	private static final String CLUSTERSNIFF = "client.transport.sniff";
	private static final String XPACKUSER = "xpack.security.user";
	 
	public ElasticSearchConfigurationFactory(ElasticSearchConfiguration elasticSearchConfiguration){
		this.elasticSearchConfiguration = elasticSearchConfiguration;
	}
	
	/**
	 * Synchronized so concurrent callers read the configuration field one at a time; nothing is
	 * cached, so two calls give two separate clients.
	 */
	public synchronized Client getClient() throws UnknownHostException {
		if(this.elasticSearchConfiguration == null) 
			throw new UnknownHostException("连接失败,请检查连接信息是否为空!");
		Settings.Builder builder = Settings.builder();
		// Credentials are added only when both user and password are non-blank, joined as
		// "user:password".
		if(StringUtils.isNotBlank(this.elasticSearchConfiguration.getClientUser())
			&& StringUtils.isNotBlank(this.elasticSearchConfiguration.getClientPwd())) builder.put(XPACKUSER, 
					this.elasticSearchConfiguration.getClientUser().concat(":").concat(this.elasticSearchConfiguration.getClientPwd()));
		builder.put(CLUSTERNAME, this.elasticSearchConfiguration.getClusterName())
			.put(CLUSTERSNIFF, BooleanUtils.toBoolean(this.elasticSearchConfiguration.getClusterSniff()))
			.put(CLUSTERTIMEOUT, this.elasticSearchConfiguration.getClusterTimeout());
		PreBuiltTransportClient client = new PreBuiltTransportClient(builder.build());
		// cluster nodes are given as "host:port" pairs separated by commas
		String[] clusters = StringUtils.split(this.elasticSearchConfiguration.getClusterAddrnode(), ",");
		// Each entry needs "host:port", so "es1:9300,es2:9300" adds two nodes. Hosts are resolved
		// here, and an unresolvable one throws UnknownHostException after the client is closed.
		try {
			for (String addr : clusters) {
				String[] addrVal = StringUtils.split(addr, ":");
				client.addTransportAddress(new InetSocketTransportAddress(InetAddress.getByName(addrVal[0]), Integer.parseInt(addrVal[1])));
			}
		} catch (Exception e) {
			// Parse errors, such as an entry without a port or with a non-numeric port, also land
			// here; closing releases the client's resources before the original exception
			// propagates.
			client.close();
			throw e;
		}
		return client;
	}
	
	public ElasticSearchConfiguration getElasticSearchConfiguration() {
		return elasticSearchConfiguration;
	}

	/**
	 * Affects only later getClient calls; clients already built keep their old settings.
	 */
	public void setElasticSearchConfiguration(ElasticSearchConfiguration elasticSearchConfiguration) {
		this.elasticSearchConfiguration = elasticSearchConfiguration;
	}
}
