/*
 * Response holding a list of MmdAppReservation.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppReservation;

import java.util.List;

public class MmdAppReservationDayResponse extends MmdAppApiResponse {

	private static final long serialVersionUID = 6335350752734423482L;

	/**
	 * Kept by reference, so a caller that edits the returned list edits this response's list. It
	 * is null, not empty, until setReservationList is called.
	 */
	private List<MmdAppReservation> reservationList;

	public List<MmdAppReservation> getReservationList() {
		return reservationList;
	}

	public void setReservationList(List<MmdAppReservation> reservationList) {
		this.reservationList = reservationList;
	}
}
