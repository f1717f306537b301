/*
 * Stand-in for the old Sina Weibo Android SDK's com.weibo.sdk.android.WeiboException (served by no
 * registry): an error answered by the Weibo service.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int mStatusCode;

	public WeiboException(String message, int statusCode) {
		super(message);
		mStatusCode = statusCode;
	}

	public int getStatusCode() {
		return mStatusCode;
	}
}
