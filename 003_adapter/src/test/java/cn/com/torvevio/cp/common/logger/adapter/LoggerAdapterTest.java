/*
 * Configures log4j from Properties with a LoggerAdapter subclass that records its last constructed
 * instance. It checks that RemoteHosts is applied as a bean property and that ReconnectionDelay
 * stays 30000 until set. A second configure with the delay set must then report 5000.
 */
package cn.com.torvevio.cp.common.logger.adapter;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class LoggerAdapterTest {

	public static class RecordingAppender extends LoggerAdapter {
		static RecordingAppender last;

		public RecordingAppender() {
			// Each construction overwrites last, so the asserts read the appender log4j built most
			// recently.
			last = this;
		}

		@Override
		protected void append(LoggingEvent event) {
		}

		@Override
		public void close() {
		}

		@Override
		public boolean requiresLayout() {
			return false;
		}
	}

	@Test
	public void log4jConfigurationSetsHostsAndKeepsDefaultDelay() {
		Properties properties = new Properties();
		properties.setProperty("log4j.logger.remote", "INFO, r");
		properties.setProperty("log4j.appender.r", RecordingAppender.class.getName());
		properties.setProperty("log4j.appender.r.RemoteHosts", "h1:4560,h2:4560");
		PropertyConfigurator.configure(properties);
		Logger.getLogger("remote").info("x");
		assertEquals("h1:4560,h2:4560", RecordingAppender.last.getRemoteHosts());
		assertEquals(30000, RecordingAppender.last.getReconnectionDelay());

		properties.setProperty("log4j.appender.r.ReconnectionDelay", "5000");
		PropertyConfigurator.configure(properties);
		// last is read again, so this checks whichever appender the second configure produced.
		assertEquals(5000, RecordingAppender.last.getReconnectionDelay());
	}
}
