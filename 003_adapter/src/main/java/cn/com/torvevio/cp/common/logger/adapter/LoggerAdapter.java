/*
 * Abstract log4j appender base that stores a remote hosts string and a reconnection delay in
 * milliseconds as getter/setter pairs, leaving appending and closing to subclasses.
 */
package cn.com.torvevio.cp.common.logger.adapter;

import org.apache.log4j.AppenderSkeleton;

/**
 * 带远程地址和重连间隔配置的 logger appender 基类
 */
public abstract class LoggerAdapter extends AppenderSkeleton {
	/**
	 * 远程地址字符串
	 */
	private String remoteHosts;
	/**
	 * 默认重连毫秒数
	 */
	private static final int DEFAULT_RECONNECTION_DELAY = 30000;
	/**
	 * 重连毫秒数
	 */
	private int reconnectionDelay = DEFAULT_RECONNECTION_DELAY;
	
	/**
	 * Keeps the 30000 ms default delay; remoteHosts stays null until set.
	 */
	public LoggerAdapter() {
		
	}
	
	/**
	 * Stores both values as given, with no check on zero or negative delays.
	 */
	public LoggerAdapter(String remoteHosts, int reconnectionDelay) {
		this.remoteHosts = remoteHosts;
		this.reconnectionDelay = reconnectionDelay;
	}

	public String getRemoteHosts() {
		return remoteHosts;
	}

	public void setRemoteHosts(String remoteHosts) {
		this.remoteHosts = remoteHosts;
	}

	public int getReconnectionDelay() {
		return reconnectionDelay;
	}

	public void setReconnectionDelay(int reconnectionDelay) {
		this.reconnectionDelay = reconnectionDelay;
	}

}
