/*
 * All parts of the day are kept as strings, the weekday included.
 */
package com.cyvirex.android.entity;

/**
 * 预约日期的一天
 */
public class DayInfo {
	public String year;
	public String month;
	public String day;
	public String week;
}
