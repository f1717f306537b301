/*
 * Fills ListController's paging with stylist requests: each page request carries this controller's
 * fixed findType, and itemsOf hands back the answer's member list.
 */
package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.webservices.ApiModel.MmdAppFindBarberRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingResponse;

import java.util.List;

/**
 * Stylists of one finder tab (findType 1 the ones I follow, 2 recommended, 3 nearest), page by
 * page (tag kFindBarberRequestTag).
 */
public class BarberInformationController extends ListController<MmdAppMember> {

	private final int findType;

	public BarberInformationController(RequestCallback callback, int findType) {
		super(callback, "kFindBarberRequestTag");
		// Fixed per controller, so each finder tab needs its own instance.
		this.findType = findType;
	}

	@Override
	protected MmdAppLoadingRequest createRequest(int page) {
		// A new request is built for each page, so nothing from an earlier page's request carries
		// over.
		MmdAppFindBarberRequest request = new MmdAppFindBarberRequest();
		request.setFindType(findType);
		request.setPage(page);
		return request;
	}

	@Override
	protected List<MmdAppMember> itemsOf(MmdAppLoadingResponse response) {
		return response.getMemberList();
	}
}
