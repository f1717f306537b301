/*
 * Request with three int timestamps, from, end and day, each stored without checks.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppReservationMonthRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = -4020557546824999016L;
	
	/**
	 * Nothing here makes fromTimestamp come before endTimestamp, and any field left unset is sent
	 * as 0.
	 */
	private int fromTimestamp;
	private int endTimestamp;
	private int dayTimestamp;
	
	public int getDayTimestamp() {
		return dayTimestamp;
	}

	public int getEndTimestamp() {
		return endTimestamp;
	}

	public int getFromTimestamp() {
		return fromTimestamp;
	}

	public void setDayTimestamp(int dayTimestamp) {
		this.dayTimestamp = dayTimestamp;
	}

	public void setEndTimestamp(int endTimestamp) {
		this.endTimestamp = endTimestamp;
	}

	public void setFromTimestamp(int fromTimestamp) {
		this.fromTimestamp = fromTimestamp;
	}
}
