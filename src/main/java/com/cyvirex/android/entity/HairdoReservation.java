/*
 * TimeSlot is an inner class, not a static one, so each slot needs an enclosing HairdoReservation
 * to be built.
 */
package com.cyvirex.android.entity;

import java.util.List;

/**
 * 发型师管理时间的请求
 */
public class HairdoReservation {
	public List<TimeSlot> reservationList;

	/** 一个半小时的时段（state 1 可约、3 不可约） */
	public class TimeSlot {
		public long date;
		public long hour;
		public int state;
	}
}
