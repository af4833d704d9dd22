package com.calbedor.livedata.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

	/**
	 * Formats epoch milliseconds with the pattern, in this machine's time zone.
	 */
	public static String longToString(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}
}
