/*
 * Response to a version check, carrying an MmdAppVersion object. The field stays null if
 * setAppVersion is never called, so callers should check it before use.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppVersion;

public class MmdAppCheckAppVersionResponse extends MmdAppApiResponse {
	private static final long serialVersionUID = -7863085552817643263L;
	private MmdAppVersion appVersion;

	/**
	 * @return the appVersion
	 */
	public MmdAppVersion getAppVersion() {
		return appVersion;
	}

	/**
	 * @param appVersion
	 *            the appVersion to set
	 */
	public void setAppVersion(MmdAppVersion appVersion) {
		this.appVersion = appVersion;
	}
}
