package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppNotice;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppNoticeListRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppNoticeListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in member's notices, page by page (tag kGetNoticeListRequestTag). A notice is read
 * once opened: its target screen passes the notice id, which the server marks read.
 */
public class NoticeListController extends ListController<MmdAppNotice> {

	public NoticeListController(RequestCallback callback) {
		super(callback, "kGetNoticeListRequestTag");
	}

	@Override
	protected MmdAppLoadingRequest createRequest(int page) {
		return new MmdAppNoticeListRequest();
	}

	@Override
	protected List<MmdAppNotice> itemsOf(MmdAppLoadingResponse response) {
		return ((MmdAppNoticeListResponse) response).getNoticeList();
	}

	public ArrayList<MmdAppNotice> getNoticeList() {
		return items;
	}

	public void markRead(MmdAppNotice notice) {
		notice.setIsRead(1);
	}
}
