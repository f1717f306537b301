/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (served by no
 * registry). isWXAppInstalled() asks the package manager for the WeChat package (com.tencent.mm),
 * so it is false on the host unless a test installs it; sendReq keeps the request as the last one
 * sent (getLastRequest()) and answers true.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	/** 微信的包名 */
	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	private static BaseReq sLastRequest;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApi(context, appId);
	}

	/** 最后一次发出的请求；还没有时为 null */
	public static synchronized BaseReq getLastRequest() {
		return sLastRequest;
	}

	private static synchronized void setLastRequest(BaseReq req) {
		sLastRequest = req;
	}

	private static class WXApi implements IWXAPI {

		private final Context mContext;
		private String mAppId;

		WXApi(Context context, String appId) {
			mContext = context;
			mAppId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			if (appId == null || appId.length() == 0) {
				return false;
			}
			mAppId = appId;
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			if (mContext == null) {
				return false;
			}
			try {
				return mContext.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0) != null;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req == null) {
				return false;
			}
			setLastRequest(req);
			return true;
		}
	}
}
