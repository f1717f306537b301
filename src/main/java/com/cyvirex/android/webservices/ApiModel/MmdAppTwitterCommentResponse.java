/*
 * Response wrapping one MmdAppTwitterComment, stored and returned by reference, so it is null
 * until setTwitterComment is called.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppTwitterComment;

public class MmdAppTwitterCommentResponse extends MmdAppApiResponse{
	private static final long serialVersionUID = 541507109793919065L;
	private MmdAppTwitterComment twitterComment;
	
	public MmdAppTwitterComment getTwitterComment() {
		return twitterComment;
	}
	
	public void setTwitterComment(MmdAppTwitterComment twitterComment) {
		this.twitterComment = twitterComment;
	}
}
