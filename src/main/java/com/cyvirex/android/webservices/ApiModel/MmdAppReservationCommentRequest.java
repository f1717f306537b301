/*
 * Request wrapping one MmdAppBarberComment. The setter keeps the reference it is given, and the
 * getter returns that same object, or null until it is set.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppBarberComment;

public class MmdAppReservationCommentRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = -3331708848255867809L;
	
	private MmdAppBarberComment barberComment;

	public MmdAppBarberComment getBarberComment() {
		return barberComment;
	}

	public void setBarberComment(MmdAppBarberComment barberComment) {
		this.barberComment = barberComment;
	}
}
