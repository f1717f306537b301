/*
 * Formats a message timestamp against the device's current date in the default time zone, choosing
 * the shortest pattern that still identifies the day.
 */
package com.cyvirex.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 私信时间的显示
 */
public class MyTimeUtils {

	/**
	 * unix 秒数转成私信里显示的时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"
	 */
	public static String getTime(int unixSeconds) {
		// Multiplying by 1000L widens to long before the product, so large second counts do not
		// overflow int.
		Date date = new Date(unixSeconds * 1000L);
		Calendar in = Calendar.getInstance();
		in.setTime(date);
		Calendar now = Calendar.getInstance();
		Calendar yesterday = Calendar.getInstance();
		// Subtracting one day from now crosses month and year ends, e.g. on 1 January yesterday is
		// 31 December of the year before, which sameDay then matches correctly.
		yesterday.add(Calendar.DAY_OF_YEAR, -1);

		String pattern;
		if (sameDay(in, now)) {
			pattern = "HH:mm";
		} else if (sameDay(in, yesterday)) {
			return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		} else if (in.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			pattern = "MM-dd HH:mm";
		} else {
			pattern = "yyyy-MM-dd HH:mm";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		// Year plus day-of-year together identify one calendar day in the default zone.
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
