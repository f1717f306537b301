/*
 * Loads, page by page, either the comments of one post or the evaluations of one member, depending
 * on which constructor ran. Paging goes through ListController: createRequest chooses the target
 * and type, and itemsOf hands back the comments while keeping the emotion list. A comment sent on
 * the post is answered under its own tag, put at the front of the list, and counted on the post.
 * Any other tag goes back to the list handling.
 */
package com.cyvirex.android.controller;

import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.model.MmdAppTwitterComment;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppCommentListRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppCommentListResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppTwitterCommentRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppTwitterCommentResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a post (commentType 1, with its likes) or the evaluations of a member
 * (commentType 2), page by page (tag kCommentListRequestTag); and a new comment on the post
 * (kCommentTwitterRequestTag), added to the list when the server has it.
 */
public class CommentListController extends ListController<MmdAppTwitterComment> {

	/**
	 * Non-null only through the post constructor. That switches createRequest to post comments,
	 * and sendComment requires it.
	 */
	private MmdAppTwitter twitter;
	/**
	 * With a post, this is the sender looked up in the session, which may be null when the session
	 * does not know them.
	 */
	private MmdAppMember member;
	/**
	 * Sent only with post comment requests; it is 0 for member evaluations.
	 */
	private final int noticeId;
	private int maxId;
	/**
	 * Replaced by every list answer, so it holds the latest page's emotion list, which may be
	 * null.
	 */
	private List<MmdAppTwitterComment> emotions;

	public CommentListController(RequestCallback callback, MmdAppMember member) {
		super(callback, "kCommentListRequestTag");
		this.member = member;
		this.noticeId = 0;
	}

	public CommentListController(RequestCallback callback, MmdAppTwitter twitter, int noticeId) {
		super(callback, "kCommentListRequestTag");
		this.twitter = twitter;
		this.noticeId = noticeId;
		if (twitter != null) {
			this.member = UserSession.getInstance().getMember(twitter.getSenderId());
		}
	}

	/**
	 * The post takes precedence: when both post and member are set, the request targets the post's
	 * id with type 1.
	 */
	@Override
	protected MmdAppLoadingRequest createRequest(int page) {
		MmdAppCommentListRequest request = new MmdAppCommentListRequest();
		if (twitter != null) {
			request.setTargetId(twitter.getTwitterId());
			request.setCommentType(1);
			request.noticeId = noticeId;
		} else {
			request.setTargetId(member.getMemberId());
			request.setCommentType(2);
		}
		return request;
	}

	@Override
	protected List<MmdAppTwitterComment> itemsOf(MmdAppLoadingResponse response) {
		MmdAppCommentListResponse answer = (MmdAppCommentListResponse) response;
		emotions = answer.getEmotionList();
		return answer.getCommentList();
	}

	/** maxId 0 loads the newest comments; otherwise those after that id. */
	public void requestComments(int maxId) {
		this.maxId = maxId;
		// maxId 0 reloads from page 0. A maxId of 57, for example, asks for the next page with
		// that id as the bound.
		loadPage(maxId == 0 ? 0 : getNextPage(), maxId);
	}

	public int getMaxId() {
		return maxId;
	}

	public void sendComment(String text) {
		MmdAppTwitterComment comment = new MmdAppTwitterComment();
		comment.setContent(text);
		// Uses the post's id, so this works only for controllers built with a post.
		comment.setTargetId(twitter.getTwitterId());
		comment.setSenderId(UserSession.getInstance().getMemberId());
		comment.setClientCreatetime((int) (System.currentTimeMillis() / 1000));
		MmdAppTwitterCommentRequest request = new MmdAppTwitterCommentRequest();
		request.setTwitterComment(comment);
		send("kCommentTwitterRequestTag", request);
	}

	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		if ("kCommentTwitterRequestTag".equals(tag)) {
			MmdAppTwitterComment comment = ((MmdAppTwitterCommentResponse) response).getTwitterComment();
			if (comment != null) {
				// The new comment goes at the top, and the post's comment count grows by one.
				// Listeners are told because this path bypasses the list loading.
				items.add(0, comment);
				twitter.setCommentCount(twitter.getCommentCount() + 1);
				notifyChanged();
			}
		} else {
			// List pages and any other tags get the base paging handling.
			super.onResponse(tag, response);
		}
	}

	public ArrayList<MmdAppTwitterComment> getComments() {
		return items;
	}

	public List<MmdAppTwitterComment> getEmotions() {
		return emotions;
	}

	public MmdAppTwitter getTwitter() {
		return twitter;
	}

	public MmdAppMember getMember() {
		return member;
	}
}
