package cn.com.torvevio.cp.examples;

import cn.com.torvevio.cp.common.logger.adapter.LoggerAdapter;

import org.apache.log4j.spi.LoggingEvent;

/**
 * The caller's part of a LoggerAdapter: prints each event with the remote hosts and delay that
 * log4j.properties configures.
 */
public class PrintingAppender extends LoggerAdapter {

	@Override
	protected void append(LoggingEvent event) {
		System.out.println("to " + getRemoteHosts() + " (reconnect after " + getReconnectionDelay() + " ms): "
				+ event.getRenderedMessage());
	}

	@Override
	public void close() {
	}

	@Override
	public boolean requiresLayout() {
		return false;
	}
}
