/*
 * Base for paged requests: lastId starts at 0 and pageSize at 20, so a subclass that never sets
 * them sends those values.
 */
package com.cyvirex.android.webservices.ApiModel;

/**
 * 在Request和Response继承中，继承链
 * API_RESPONSE => LOADING_RESPONSE => ...RESPONSE
 * API_REQUEST => LOADING_REQUEST => ..REQUEST
 */
public class MmdAppLoadingRequest extends MmdAppApiRequest {

	private static final long	serialVersionUID	= 8371852610327514914L;
	private int lastId;
	private int pageSize = 20;
	
	public int getLastId() {
		return lastId;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setLastId(int lastId) {
		this.lastId = lastId;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
}
