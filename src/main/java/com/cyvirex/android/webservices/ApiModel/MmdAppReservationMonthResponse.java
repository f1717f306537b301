/*
 * Response combining a map of int keys to int values, a reservation list, and three int timestamps
 * for the first reservation, the last reservation and the range start. Every field is set and read
 * through plain accessors, with no link enforced between the list and the timestamps.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppReservation;

import java.util.List;
import java.util.Map;

public class MmdAppReservationMonthResponse extends MmdAppApiResponse {

	private static final long serialVersionUID = -6274321524825525146L;

	/**
	 * Unlike the other fields this one is public, so callers can read or replace it directly as
	 * well as through getMonthReserver and setMonthReserver.
	 */
	public Map<Integer, Integer> monthReserver;
	/**
	 * Stored by reference and null until set, so callers should expect null as well as an empty
	 * list.
	 */
	private List<MmdAppReservation> reservationList;
	private int firstReservationTimestamp;
	private int lastReservationTimestamp;
	/**
	 * Has the same name as the request's fromTimestamp, but this class keeps its own copy and
	 * never fills it from a request.
	 */
	private int fromTimestamp;

	public int getFirstReservationTimestamp() {
		return firstReservationTimestamp;
	}

	public int getFromTimestamp() {
		return fromTimestamp;
	}

	public int getLastReservationTimestamp() {
		return lastReservationTimestamp;
	}

	public Map<Integer, Integer> getMonthReserver() {
		return monthReserver;
	}

	public List<MmdAppReservation> getReservationList() {
		return reservationList;
	}

	public void setFirstReservationTimestamp(int firstReservationTimestamp) {
		this.firstReservationTimestamp = firstReservationTimestamp;
	}

	public void setFromTimestamp(int fromTimestamp) {
		this.fromTimestamp = fromTimestamp;
	}

	public void setLastReservationTimestamp(int lastReservationTimestamp) {
		this.lastReservationTimestamp = lastReservationTimestamp;
	}

	public void setMonthReserver(Map<Integer, Integer> monthReserver) {
		this.monthReserver = monthReserver;
	}

	public void setReservationList(List<MmdAppReservation> reservationList) {
		this.reservationList = reservationList;
	}
}
