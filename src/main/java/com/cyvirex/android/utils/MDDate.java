/*
 * Turns a timestamp into calendar fields that getters read back. All fields are fixed at
 * construction, using one Calendar in the device's default time zone. The weekday text and a
 * 12-hour form are derived from that same Calendar.
 */
package com.cyvirex.android.utils;

import java.util.Calendar;
import java.util.Date;

public class MDDate {

	private final int year;
	private final int month;
	private final int date;
	private final int hour;
	private final int minute;
	private final int second;
	private final String weekdayStr;
	private final int secondsFrom1970;
	private final String hourPrefixStr;
	private final int hour12Format;

	public MDDate(long timestampInMillSeconds) {
		Calendar toCalendar = Calendar.getInstance();
		// Zero or negative input leaves the Calendar at the current time.
		if (timestampInMillSeconds > 0) {
			long currMilSeconds = new Date().getTime();
			// values far smaller than the current time are taken as seconds
			if (currMilSeconds / timestampInMillSeconds > 100) {
				// For example, with the clock at 1,000,000,000,000 ms, an input of 1,000,000,000
				// gives a ratio of 1000, so it is scaled to milliseconds.
				timestampInMillSeconds *= 1000;
			}
			toCalendar.setTimeInMillis(timestampInMillSeconds);
		}
		// Dividing by 1000 drops the leftover milliseconds before the int cast.
		secondsFrom1970 = (int) (toCalendar.getTimeInMillis() / 1000);
		int weekDay = toCalendar.get(Calendar.DAY_OF_WEEK);
		year = toCalendar.get(Calendar.YEAR);
		// Calendar months start at 0, so adding 1 gives 1 to 12.
		month = toCalendar.get(Calendar.MONTH) + 1;
		date = toCalendar.get(Calendar.DAY_OF_MONTH);
		hour = toCalendar.get(Calendar.HOUR_OF_DAY);
		minute = toCalendar.get(Calendar.MINUTE);
		second = toCalendar.get(Calendar.SECOND);
		weekdayStr = StringUtils.getWeekDayDesc(weekDay);
		// Hours 0 to 12 keep their value with the 上午 prefix; hours 13 to 23 subtract 12, so 15
		// becomes 3 with 下午.
		if (hour > 12) {
			hourPrefixStr = "下午";
			hour12Format = hour - 12;
		} else {
			hourPrefixStr = "上午";
			hour12Format = hour;
		}
	}

	public String getHourPrefixStr() {
		return hourPrefixStr;
	}

	public int getHour12Format() {
		return hour12Format;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDate() {
		return date;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getSecond() {
		return second;
	}

	public String getWeekdayStr() {
		return weekdayStr;
	}

	public int getSecondsFrom1970() {
		return secondsFrom1970;
	}
}
