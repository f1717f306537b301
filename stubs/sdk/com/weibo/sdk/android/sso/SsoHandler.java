/*
 * Stand-in for the old Sina Weibo Android SDK's com.weibo.sdk.android.sso.SsoHandler (served by no
 * registry). No Weibo client or web sign-in exists on the host: authorize() grants at once and hands
 * the listener (on the main looper) a Bundle with access_token (random), expires_in (seconds) and
 * uid (the Java system property "weibo.uid", default "1000001"). An empty app key fails with
 * onError, as the SDK refuses to sign in without one.
 */
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;

import java.security.SecureRandom;

public class SsoHandler {

	/** SSO 授权页返回时的 requestCode */
	public static final int REQUEST_CODE_SSO_AUTH = 32973;
	public static final String UID_PROPERTY = "weibo.uid";
	public static final String DEFAULT_UID = "1000001";
	/** 授权有效期：30 天（秒） */
	private static final String EXPIRES_IN = "2592000";

	private static final SecureRandom RANDOM = new SecureRandom();

	private final Activity mActivity;
	private final Weibo mWeibo;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mPending;

	public SsoHandler(Activity activity, Weibo weibo) {
		mActivity = activity;
		mWeibo = weibo;
	}

	/** 发起授权；结果在主线程交给 listener */
	public void authorize(final WeiboAuthListener listener) {
		if (mPending != null) {
			mHandler.removeCallbacks(mPending);
		}
		mPending = new Runnable() {
			@Override
			public void run() {
				mPending = null;
				grant(listener);
			}
		};
		mHandler.post(mPending);
	}

	/**
	 * The grant is already on its way; a result for the SSO request code only hands it over now
	 * instead of later. Other request codes are not the SSO page's and are ignored.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_SSO_AUTH && mPending != null) {
			Runnable pending = mPending;
			mHandler.removeCallbacks(pending);
			pending.run();
		}
	}

	private void grant(WeiboAuthListener listener) {
		if (listener == null) {
			return;
		}
		if (mActivity == null || mWeibo == null || TextUtils.isEmpty(mWeibo.getAppKey())) {
			listener.onError(new WeiboDialogError("app key is empty", -1,
					mWeibo == null ? null : mWeibo.getRedirectUrl()));
			return;
		}
		Bundle values = new Bundle();
		values.putString("access_token", newToken());
		values.putString("expires_in", EXPIRES_IN);
		values.putString("uid", System.getProperty(UID_PROPERTY, DEFAULT_UID));
		listener.onComplete(values);
	}

	private static String newToken() {
		byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		StringBuilder sb = new StringBuilder("2.00");
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
