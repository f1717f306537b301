package com.cyvirex.android.util;

import com.cyvirex.android.utils.MDDate;

import java.util.Calendar;

/**
 * The parts of an instant given in milliseconds (0 or less means now), with the day label
 * (今天, 明天, 后天, else empty) and weekday name.
 */
public class DateTimeParts {

	private final MDDate date;

	public DateTimeParts(long millis) {
		date = new MDDate(millis);
	}

	public int getMonth() {
		return date.getMonth();
	}

	public int getDay() {
		return date.getDate();
	}

	public int getHour() {
		return date.getHour();
	}

	public int getMinute() {
		return date.getMinute();
	}

	public String getWeekdayName() {
		return date.getWeekdayStr();
	}

	public long getNowSeconds() {
		return System.currentTimeMillis() / 1000L;
	}

	public String getDayLabel() {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(date.getSecondsFrom1970() * 1000L);
		Calendar today = Calendar.getInstance();
		for (String label : new String[] {"今天", "明天", "后天"}) {
			if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
					&& day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
				return label;
			}
			today.add(Calendar.DAY_OF_YEAR, 1);
		}
		return "";
	}
}
