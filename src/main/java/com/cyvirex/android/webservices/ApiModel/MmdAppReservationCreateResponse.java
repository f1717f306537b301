/*
 * Response wrapping one MmdAppReservation. It is stored by reference through setReservation and
 * returned unchanged, or as null when it was never set.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppReservation;

public class MmdAppReservationCreateResponse extends MmdAppApiResponse {

	private static final long serialVersionUID = -9122626964437639232L;
	
	private MmdAppReservation reservation;

	public MmdAppReservation getReservation() {
		return reservation;
	}

	public void setReservation(MmdAppReservation reservation) {
		this.reservation = reservation;
	}
}
