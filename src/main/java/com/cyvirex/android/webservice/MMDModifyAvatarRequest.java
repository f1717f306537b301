/*
 * Request holding two strings, avator and access_token, stored and returned unchanged by plain
 * setters and getters, null until set.
 */
package com.cyvirex.android.webservice;

public class MMDModifyAvatarRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	private String avator;
	private String access_token;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

}
