/*
 * Mutable holder of Elasticsearch transport settings: credentials, cluster name, sniff flag, ping
 * timeout text and node list. It has getters and setters only. ElasticSearchConfigurationFactory
 * reads it, and its test shows that credentials take effect only when user and password are both
 * non-blank.
 */
package cn.com.torvevio.cp.common.es;

/** 
 * ClassName:ElasticSearchConfiguration
 * Description:es连接配置信息
 */
public class ElasticSearchConfiguration {

	/**
	 * 客户端用户名
	 */
	private String clientUser;

	/**
	 * 客户端密码
	 */
	private String clientPwd;

	/**
	 * 集群名称
	 */
	private String clusterName;

	/**
	 * 是否嗅探集群节点
	 */
	private Boolean clusterSniff;

	/**
	 * ping 超时，如 5s
	 */
	private String clusterTimeout;

	/**
	 * 集群节点，如 es1:9300,es2:9300
	 */
	private String clusterAddrnode;

	public String getClientUser() {
		return clientUser;
	}

	public void setClientUser(String clientUser) {
		this.clientUser = clientUser;
	}

	public String getClientPwd() {
		return clientPwd;
	}

	public void setClientPwd(String clientPwd) {
		this.clientPwd = clientPwd;
	}

	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	/**
	 * Boxed Boolean, so it may be null; the factory test expects null to become a sniff setting of
	 * "false".
	 */
	public Boolean getClusterSniff() {
		return clusterSniff;
	}

	public void setClusterSniff(Boolean clusterSniff) {
		this.clusterSniff = clusterSniff;
	}

	public String getClusterTimeout() {
		return clusterTimeout;
	}

	public void setClusterTimeout(String clusterTimeout) {
		this.clusterTimeout = clusterTimeout;
	}

	/**
	 * Comma-separated host:port entries; the factory test expects one transport address per entry.
	 */
	public String getClusterAddrnode() {
		return clusterAddrnode;
	}

	public void setClusterAddrnode(String clusterAddrnode) {
		this.clusterAddrnode = clusterAddrnode;
	}
}
