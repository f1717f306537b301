package com.cyvirex.android.webservices.ApiModel;

/**
 * One page of found stylists (in memberList).
 */
public class MmdAppFindBarberResponse extends MmdAppLoadingResponse {

	private static final long serialVersionUID = 1143721620019168446L;
	private int page;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
