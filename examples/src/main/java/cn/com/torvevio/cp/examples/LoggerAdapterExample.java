package cn.com.torvevio.cp.examples;

import org.apache.log4j.Logger;

/**
 * 003_adapter: log4j.properties routes the "remote" logger to a PrintingAppender.
 */
public class LoggerAdapterExample {

	public static void main(String[] args) {
		Logger logger = Logger.getLogger("remote");
		logger.info("first event");
		logger.warn("second event");
	}
}
