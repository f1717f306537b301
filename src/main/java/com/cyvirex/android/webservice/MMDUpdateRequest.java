/*
 * Request that overrides MMDApiRequest's appversion accessors with its own field, which holds the
 * string "2002" until setAppversion replaces it.
 */
package com.cyvirex.android.webservice;

public class MMDUpdateRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	private String appversion = "2002";

	@Override
	public String getAppversion() {
		return appversion;
	}

	@Override
	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

}
