package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppTimeLineRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppTimeLineResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts of one kind (the request's type: 1 everyone's, 10 those of the followed members and mine,
 * 2 a member's own list, 4 a member's works, 5 a member's posts) for memberId, page by page.
 * Tag kTimeLineRequestTag.
 */
public class TimeLineController extends ListController<MmdAppTwitter> {

	private final int type;
	private final int memberId;
	private int maxId;

	public TimeLineController(RequestCallback callback, int type, int memberId) {
		super(callback, "kTimeLineRequestTag");
		this.type = type;
		this.memberId = memberId;
	}

	@Override
	protected MmdAppLoadingRequest createRequest(int page) {
		return new MmdAppTimeLineRequest(type, memberId);
	}

	@Override
	protected List<MmdAppTwitter> itemsOf(MmdAppLoadingResponse response) {
		return ((MmdAppTimeLineResponse) response).getTwitterList();
	}

	/** maxId 0 loads the newest page; otherwise the posts after that id. */
	public void requestTimeLine(int maxId) {
		this.maxId = maxId;
		loadPage(maxId == 0 ? 0 : getNextPage(), maxId);
	}

	public void load(int page) {
		maxId = page == 0 ? 0 : getLastId();
		loadPage(page);
	}

	/** The id the last request started after (0: it was a fresh load). */
	public int getMaxId() {
		return maxId;
	}

	public ArrayList<MmdAppTwitter> getTwitters() {
		return items;
	}
}
