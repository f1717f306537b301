/*
 * Loading response for a comment list, carrying three separate lists: comments, emotion entries
 * (also typed as MmdAppTwitterComment), and the Integer member ids in favoriteMemberIdList. Each
 * list is held by reference and is null when its setter was not called.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppTwitterComment;

import java.util.List;

public class MmdAppCommentListResponse extends MmdAppLoadingResponse {
	private static final long serialVersionUID = 7664887842087699182L;

	private List<MmdAppTwitterComment> commentList;

	private List<MmdAppTwitterComment> emotionList;

	private List<Integer> favoriteMemberIdList;

	public List<MmdAppTwitterComment> getCommentList() {
		return commentList;
	}

	public List<MmdAppTwitterComment> getEmotionList() {
		return emotionList;
	}

	public List<Integer> getFavoriteMemberIdList() {
		return favoriteMemberIdList;
	}

	public void setCommentList(List<MmdAppTwitterComment> commentList) {
		this.commentList = commentList;
	}

	public void setEmotionList(List<MmdAppTwitterComment> emotionList) {
		this.emotionList = emotionList;
	}

	public void setFavoriteMemberIdList(
			List<Integer> favoriteMemberIdList) {
		this.favoriteMemberIdList = favoriteMemberIdList;
	}
}
