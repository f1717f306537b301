package com.cyvirex.android.webservices.ApiModel;

/**
 * One page of a member's fans or followed members (in memberList).
 */
public class MmdAppFriendListResponse extends MmdAppLoadingResponse {

	private static final long serialVersionUID = 4224830432666124766L;
	private int page;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
