/*
 * Request wrapping one MmdAppTwitterComment; the setter stores the reference, so later changes to
 * that comment object show through this request.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppTwitterComment;

public class MmdAppTwitterCommentRequest extends MmdAppApiRequest {
	private static final long serialVersionUID = -7009199938666793473L;
	private MmdAppTwitterComment twitterComment;

	public MmdAppTwitterComment getTwitterComment() {
		return twitterComment;
	}

	public void setTwitterComment(MmdAppTwitterComment twitterComment) {
		this.twitterComment = twitterComment;
	}
}
