/*
 * Bookable time as a list of days, each day a list of slots with a date, hour and state.
 */
package com.cyvirex.android.entity;

import java.util.List;

/**
 * 可约时间
 */
public class ReservationResponse {
	public List<ReservationDay> result;

	/** 一天 */
	public static class ReservationDay {
		public List<ReservationSlot> reservations;
	}

	/** 一个半小时的时段（state 1 可约、2 已约、3 不可约） */
	public static class ReservationSlot {
		public long date;
		public long hour;
		public int state;
	}
}
