/*
 * Request holding a single int dayTimestamp, with no checks on it. It is 0 until setDayTimestamp
 * is called.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppReservationDayRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = -102493426620537191L;
	
	private int dayTimestamp;


	public int getDayTimestamp() {
		return dayTimestamp;
	}

	public void setDayTimestamp(int dayTimestamp) {
		this.dayTimestamp = dayTimestamp;
	}
}
