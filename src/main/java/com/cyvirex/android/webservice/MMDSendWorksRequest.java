/*
 * Request holding access_token and works as plain strings, each stored and returned unchanged by
 * its setter and getter.
 */
package com.cyvirex.android.webservice;

public class MMDSendWorksRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	private String access_token;
	private String works;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getWorks() {
		return works;
	}

	public void setWorks(String works) {
		this.works = works;
	}

}
