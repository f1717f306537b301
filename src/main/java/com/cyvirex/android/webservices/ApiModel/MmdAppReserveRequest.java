/*
 * Request wrapping one MmdAppReservation, which is stored and returned by reference. It is null
 * until setReservation is called.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppReservation;

public class MmdAppReserveRequest extends MmdAppApiRequest {
	
	private static final long serialVersionUID = -4005895168077760151L;
	
	private MmdAppReservation reservation;

	public MmdAppReservation getReservation() {
		return reservation;
	}

	public void setReservation(MmdAppReservation reservation) {
		this.reservation = reservation;
	}
}
