/*
 * Request wrapping one MmdAppReservation. The reference is stored as passed, so later changes to
 * that object show through getReservation; it is null until set.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppReservation;

public class MmdAppReservationCreateRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = -5409194585992232789L;
	
	private MmdAppReservation reservation;

	public MmdAppReservation getReservation() {
		return reservation;
	}

	public void setReservation(MmdAppReservation reservation) {
		this.reservation = reservation;
	}
}
