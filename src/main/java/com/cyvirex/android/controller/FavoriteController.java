package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppFavoriteRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppRemoveTwitterRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppReportImageAbuseRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppShareTo3rdRequest;

/**
 * What a screen does to one post: like or unlike it (the post shows the new state at once and
 * takes the old one back if the server refuses), delete it, report its image, share it.
 */
public class FavoriteController extends BaseController {

	private MmdAppTwitter twitter;
	private java.util.List<MmdAppTwitter> shown;
	private MmdAppTwitter deleting;
	private final java.util.ArrayDeque<MmdAppTwitter> favoring = new java.util.ArrayDeque<MmdAppTwitter>();
	private final java.util.ArrayDeque<Boolean> favoringState = new java.util.ArrayDeque<Boolean>();

	public FavoriteController(RequestCallback callback) {
		super(callback);
	}

	public void setFavorite(MmdAppTwitter twitter, boolean favorite) {
		this.twitter = twitter;
		applyFavorite(twitter, favorite);
		notifyChanged();
		MmdAppFavoriteRequest request = new MmdAppFavoriteRequest();
		request.setTwitterId(twitter.getTwitterId());
		request.setIsFavorite(favorite ? 1 : 0);
		favoring.add(twitter);
		favoringState.add(favorite);
		send("kFavoriteTwitterRequestTag", request);
	}

	private static void applyFavorite(MmdAppTwitter twitter, boolean favorite) {
		if ((twitter.getIsFavorite() == 1) != favorite) {
			twitter.setIsFavorite(favorite ? 1 : 0);
			twitter.setFavoriteCount(Math.max(0, twitter.getFavoriteCount() + (favorite ? 1 : -1)));
		}
	}

	@Override
	protected void notifyError(Exception e, String tag) {
		if ("kFavoriteTwitterRequestTag".equals(tag) && !favoring.isEmpty()) {
			MmdAppTwitter failed = favoring.poll();
			applyFavorite(failed, !favoringState.poll());
			notifyChanged();
		}
		super.notifyError(e, tag);
	}

	public void deleteTwitter(MmdAppTwitter twitter) {
		deleteTwitter(twitter, null);
	}

	/** Deletes the post; once the server has, it leaves the shown list too. */
	public void deleteTwitter(MmdAppTwitter twitter, java.util.List<MmdAppTwitter> shown) {
		this.twitter = twitter;
		this.deleting = twitter;
		this.shown = shown;
		MmdAppRemoveTwitterRequest request = new MmdAppRemoveTwitterRequest();
		request.setTwitterId(twitter.getTwitterId());
		request.setTwitterType(twitter.getTwitterType());
		send("kDeleteTwitterRequestTag", request);
	}

	public void reportImageAbuse(String reason, int twitterId) {
		MmdAppReportImageAbuseRequest request = new MmdAppReportImageAbuseRequest();
		request.setReportReason(reason);
		request.setTwitterId(twitterId);
		request.setReportType(1);
		send("kReportImageAbuseRequestTag", request);
	}

	/** shareTo: 1 Weibo, 2 QQ zone. */
	public void shareTo3rd(int activityId, int twitterId, int shareTo, String text, String diySubjectKey) {
		MmdAppShareTo3rdRequest request = new MmdAppShareTo3rdRequest();
		request.setActivityId(activityId);
		request.setTwitterId(twitterId);
		request.setShareTo(shareTo);
		request.setShareText(text);
		request.setDiySubjectKey(diySubjectKey);
		send("kShareTo3RdRequestTag", request);
	}

	/** A like needs nothing more: the post already shows the new state. */
	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		if ("kDeleteTwitterRequestTag".equals(tag) && shown != null) {
			shown.remove(deleting);
		}
		if ("kFavoriteTwitterRequestTag".equals(tag) && !favoring.isEmpty()) {
			favoring.poll();
			favoringState.poll();
		}
	}

	/** The post of the last like/unlike or delete. */
	public MmdAppTwitter getTwitter() {
		return twitter;
	}

	public MmdAppTwitter getFavorite() {
		return twitter;
	}

	public void cancelRequest() {
		cancelRequests();
		favoring.clear();
		favoringState.clear();
	}
}
