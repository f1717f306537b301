/*
 * Response wrapping one MmdAppReservation, which is stored and returned by reference. It is null
 * when never set.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppReservation;

public class MmdAppReserveResponse extends MmdAppApiResponse {

	private static final long serialVersionUID = 8688110186081443987L;
	
	private MmdAppReservation reservation;

	public MmdAppReservation getReservation() {
		return reservation;
	}

	public void setReservation(MmdAppReservation reservation) {
		this.reservation = reservation;
	}
}
