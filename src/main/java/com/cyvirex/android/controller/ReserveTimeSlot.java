package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppSchedule;

import java.io.Serializable;

/**
 * One bookable hour of a stylist's day: the day (unix seconds at its start), the hour, the day's
 * schedule (prices) and whether someone already booked it.
 */
public class ReserveTimeSlot implements Serializable {
	private static final long serialVersionUID = -3350186813766420917L;
	private final int dayTimestamp;
	private final int hour;
	private final MmdAppSchedule schedule;
	private final boolean reserved;

	public ReserveTimeSlot(int dayTimestamp, int hour, MmdAppSchedule schedule, boolean reserved) {
		this.dayTimestamp = dayTimestamp;
		this.hour = hour;
		this.schedule = schedule;
		this.reserved = reserved;
	}

	/** The slot's start, unix seconds. */
	public int getTime() {
		return dayTimestamp + hour * 3600;
	}

	public int getHour() {
		return hour;
	}

	public MmdAppSchedule getSchedule() {
		return schedule;
	}

	public boolean isReserved() {
		return reserved;
	}
}
