/*
 * Stand-in for the old Sina Weibo Android SDK's com.weibo.sdk.android.Weibo (served by no
 * registry): the process-wide holder of the app key, redirect URL and scope used for sign-in.
 */
package com.weibo.sdk.android;

public class Weibo {

	private static Weibo sInstance;

	private String mAppKey;
	private String mRedirectUrl;
	private String mScope;

	private Weibo() {
	}

	/** 进程内唯一；每次调用都换成给定的参数 */
	public static synchronized Weibo getInstance(String appKey, String redirectUrl, String scope) {
		if (sInstance == null) {
			sInstance = new Weibo();
		}
		sInstance.mAppKey = appKey;
		sInstance.mRedirectUrl = redirectUrl;
		sInstance.mScope = scope;
		return sInstance;
	}

	public String getAppKey() {
		return mAppKey;
	}

	public String getRedirectUrl() {
		return mRedirectUrl;
	}

	public String getScope() {
		return mScope;
	}
}
