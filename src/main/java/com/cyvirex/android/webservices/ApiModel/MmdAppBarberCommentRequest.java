/*
 * Request payload for posting a comment on a barber, wrapping an MmdAppTwitterComment plus an int
 * shareTo value, which stays 0 when not set.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppTwitterComment;

public class MmdAppBarberCommentRequest extends MmdAppApiRequest {
	private static final long serialVersionUID = 4624194222402936586L;
	private int shareTo;
	private MmdAppTwitterComment twitterComment;

	public int getShareTo() {
		return shareTo;
	}

	public MmdAppTwitterComment getTwitterComment() {
		return twitterComment;
	}

	public void setShareTo(int shareTo) {
		this.shareTo = shareTo;
	}

	public void setTwitterComment(MmdAppTwitterComment twitterComment) {
		this.twitterComment = twitterComment;
	}
}
