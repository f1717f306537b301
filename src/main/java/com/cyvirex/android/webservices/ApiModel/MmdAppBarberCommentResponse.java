/*
 * Response payload for a barber comment, carrying an MmdAppTwitterComment back; it matches the
 * request's comment field but has no shareTo value.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppTwitterComment;

public class MmdAppBarberCommentResponse extends MmdAppApiResponse {
	private static final long serialVersionUID = 4624194222402936586L;
	private MmdAppTwitterComment twitterComment;

	public MmdAppTwitterComment getTwitterComment() {
		return twitterComment;
	}

	public void setTwitterComment(MmdAppTwitterComment twitterComment) {
		this.twitterComment = twitterComment;
	}
}
