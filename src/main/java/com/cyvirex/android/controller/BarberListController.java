/*
 * Pages through salons with MmdAppSalonListRequest, reads each answer's salon list after a cast,
 * and exposes the base's paging to the screen as requestPage, getPageNumber and getRefreshMessage.
 */
package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppSalon;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppSalonListRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppSalonListResponse;

import java.util.List;

/**
 * Salons, each with its stylists, page by page (tag kGetSalonListRequestRag).
 */
public class BarberListController extends ListController<MmdAppSalon> {

	public BarberListController(RequestCallback callback) {
		super(callback, "kGetSalonListRequestRag");
	}

	@Override
	protected MmdAppLoadingRequest createRequest(int page) {
		MmdAppSalonListRequest request = new MmdAppSalonListRequest();
		request.setPage(page);
		return request;
	}

	@Override
	protected List<MmdAppSalon> itemsOf(MmdAppLoadingResponse response) {
		// The cast relies on the answer being MmdAppSalonListResponse, the class BaseController
		// pairs with MmdAppSalonListRequest by name.
		return ((MmdAppSalonListResponse) response).getSalonList();
	}

	/**
	 * Public entry to the base's loadPage for the screen.
	 */
	public void requestPage(int page) {
		loadPage(page);
	}

	public int getPageNumber() {
		return getPage();
	}

	/** Shown under the list after a load: nothing while more pages exist. */
	public String getRefreshMessage() {
		return hasMore() ? null : "已经全部加载";
	}
}
