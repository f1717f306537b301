/*
 * Stand-in for the old Sina Weibo Android SDK's com.weibo.sdk.android.Oauth2AccessToken (served by
 * no registry): a granted token and the moment it expires.
 */
package com.weibo.sdk.android;

import android.text.TextUtils;

public class Oauth2AccessToken {

	private String mToken = "";
	/** 过期时刻（毫秒）；0 表示不过期 */
	private long mExpiresTime = 0;

	/**
	 * expiresIn: seconds from now, as the sign-in hands it back ("0", empty or unparsable: no
	 * expiry).
	 */
	public Oauth2AccessToken(String token, String expiresIn) {
		mToken = token;
		if (!TextUtils.isEmpty(expiresIn)) {
			try {
				long seconds = Long.parseLong(expiresIn.trim());
				if (seconds != 0) {
					mExpiresTime = System.currentTimeMillis() + seconds * 1000L;
				}
			} catch (NumberFormatException e) {
				mExpiresTime = 0;
			}
		}
	}

	/** 有 token 且未过期 */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(mToken)
				&& (mExpiresTime == 0 || System.currentTimeMillis() < mExpiresTime);
	}

	public String getToken() {
		return mToken;
	}

	public long getExpiresTime() {
		return mExpiresTime;
	}
}
