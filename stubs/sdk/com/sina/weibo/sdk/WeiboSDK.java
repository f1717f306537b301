/*
 * Stand-in for the old Sina Weibo share SDK's com.sina.weibo.sdk.WeiboSDK (served by no registry).
 * No Weibo client exists on the host: createWeiboAPI gives a handle whose sendRequest keeps the
 * request as the last one sent (getLastRequest()) and answers true.
 */
package com.sina.weibo.sdk;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.api.BaseRequest;
import com.sina.weibo.sdk.api.IWeiboAPI;

public class WeiboSDK {

	private static BaseRequest sLastRequest;

	private WeiboSDK() {
	}

	public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
		return new WeiboApi(appKey);
	}

	/** 最后一次发出的分享请求；还没有时为 null */
	public static synchronized BaseRequest getLastRequest() {
		return sLastRequest;
	}

	private static synchronized void setLastRequest(BaseRequest request) {
		sLastRequest = request;
	}

	private static class WeiboApi implements IWeiboAPI {

		private final String mAppKey;
		private boolean mRegistered = false;

		WeiboApi(String appKey) {
			mAppKey = appKey;
		}

		@Override
		public boolean registerApp() {
			mRegistered = mAppKey != null && mAppKey.length() > 0;
			return mRegistered;
		}

		@Override
		public boolean sendRequest(Activity activity, BaseRequest request) {
			if (request == null) {
				return false;
			}
			setLastRequest(request);
			return true;
		}
	}
}
