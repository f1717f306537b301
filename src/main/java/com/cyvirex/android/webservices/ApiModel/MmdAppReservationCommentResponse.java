/*
 * Response wrapping one MmdAppBarberComment. setBarberComment stores the reference as given, and
 * getBarberComment returns it, or null if nothing was set.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppBarberComment;

public class MmdAppReservationCommentResponse extends MmdAppApiResponse {

	private static final long serialVersionUID = -6314415147791484785L;
	
	private MmdAppBarberComment barberComment;

	public MmdAppBarberComment getBarberComment() {
		return barberComment;
	}

	public void setBarberComment(MmdAppBarberComment barberComment) {
		this.barberComment = barberComment;
	}
}
