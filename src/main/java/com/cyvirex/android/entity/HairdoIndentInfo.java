/*
 * Serializable booking details, with ids and times as longs and the name and time labels as
 * strings.
 */
package com.cyvirex.android.entity;

import java.io.Serializable;

/**
 * 预约信息（发型师、日期和时间）
 */
public class HairdoIndentInfo implements Serializable {
	public static final long serialVersionUID = 1L;
	public long targetId;
	public String name;
	public String time;
	public String xiaoshi;
	public long date;
	public long dutyTime;
}
