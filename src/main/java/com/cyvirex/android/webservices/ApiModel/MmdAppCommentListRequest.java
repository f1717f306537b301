/*
 * Loading request for comments on a target, selected by targetId and commentType.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppCommentListRequest extends MmdAppLoadingRequest {
	private static final long serialVersionUID = -3302946519133159934L;
	public int commentType;
	public int noticeId;
	public int targetId;

	public int getCommentType() {
		return commentType;
	}

	/**
	 * Appends targetId and then commentType to the parent key. For example, parent "K" with target
	 * 12 and type 2 gives "K_12_2"; noticeId does not affect the key.
	 */
	@Override
	public String getObjectKey() {
		String objectKey = super.getObjectKey();
		return objectKey + "_" + targetId + "_" + commentType;
	}

	public int getTargetId() {
		return targetId;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}
}
