package com.weldetec.shop.seller.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
	/** The server's time format. */
	public static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Re-formats a server time with the given pattern. Text that does not parse is returned as it
	 * is, and null gives "".
	 */
	public static String formatDate(String date, String pattern) {
		if (date == null) {
			return "";
		}
		try {
			SimpleDateFormat server = new SimpleDateFormat(SERVER_PATTERN, Locale.getDefault());
			return new SimpleDateFormat(pattern, Locale.getDefault()).format(server.parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
