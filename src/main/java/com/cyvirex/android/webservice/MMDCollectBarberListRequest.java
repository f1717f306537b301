/*
 * Request holding access_token and itemid as plain strings with no checks; each getter returns
 * null until its setter runs.
 */
package com.cyvirex.android.webservice;

public class MMDCollectBarberListRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	private String access_token;
	private String itemid;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

}
