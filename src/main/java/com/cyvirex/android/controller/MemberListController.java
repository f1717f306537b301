/*
 * Gives ListController the request for one page: the member, follow type and member type fixed at
 * construction, plus the page. The members are read straight from the base answer type, with no
 * cast.
 */
package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.webservices.ApiModel.MmdAppFriendListRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A member's fans (followType 2) or the members they follow (followType 1), page by page (tag
 * kGetMemberListRequestTag). memberType narrows the list to customers (1) or stylists (2); 0 is
 * everyone.
 */
public class MemberListController extends ListController<MmdAppMember> {

	private final int memberId;
	private final int followType;
	private final int memberType;

	public MemberListController(RequestCallback callback, int memberId, int followType, int memberType) {
		super(callback, "kGetMemberListRequestTag");
		this.memberId = memberId;
		this.followType = followType;
		this.memberType = memberType;
	}

	@Override
	protected MmdAppLoadingRequest createRequest(int page) {
		MmdAppFriendListRequest request = new MmdAppFriendListRequest();
		request.setMemberId(memberId);
		request.setFollowType(followType);
		request.setMemberType(memberType);
		request.setPage(page);
		return request;
	}

	@Override
	protected List<MmdAppMember> itemsOf(MmdAppLoadingResponse response) {
		return response.getMemberList();
	}

	/**
	 * The same list object as getItems; page 0 empties and refills it in place, so an adapter
	 * holding it sees the new items.
	 */
	public ArrayList<MmdAppMember> getMemberList() {
		return items;
	}
}
