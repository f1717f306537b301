/*
 * Runs Weibo single sign-on and text sharing on behalf of an Activity. The constructor builds the
 * Weibo client, the share API and an MmdWeiboCtr from the activity, which must therefore implement
 * MMDActivityListener. authorize records the requested type and starts an SsoHandler with
 * AuthDialogListener. The hosting activity must pass its activity-result values to
 * authorizeCallBack so the handler can finish. When the token is valid, the listener either posts
 * the constructor's content as a text message or forwards the uid as a login request; errors and
 * cancellation are shown as toasts.
 */
package com.cyvirex.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.cyvirex.android.LoginActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.model.MmdAppWeiboMember;
import com.cyvirex.android.service.MmdWeiboCtr;
import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

public class WeiboUtil {

	private static final String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String REDIRECT_URL = "http://www.app.example/oauth/sina/login_success.html";
	public static final String SCOPE = "follow_app_official_microblog";

	/**
	 * These are the values for authorize's type. THE3RD_SHEAR selects sharing in onComplete, and
	 * any other value leads to sendCheckOrBindRequest.
	 */
	public static final int THE3RD_BIND = 1;
	public static final int THE3RD_CHECK = 2;
	public static final int THE3RD_WEIBO = 3;
	public static final int THE3RD_SHEAR = 4;

	private IWeiboAPI mWeiboAPI = null;

	/**
	 * This is set in authorize and read later in the asynchronous listener, so it holds whichever
	 * type was passed most recently.
	 */
	private int mLoginType;

	private Weibo mWeibo;
	private Activity mActivity;
	private Dialog mDialog;

	private MmdWeiboCtr mmdWeiboCtr;

	// sso 授权
	SsoHandler mSsoHandler;

	private String content;

	public WeiboUtil(Activity activity, int type, String content) {
		this.mActivity = activity;
		this.mWeibo = Weibo.getInstance(CONSUMER_KEY, REDIRECT_URL, SCOPE);
		this.mmdWeiboCtr = new MmdWeiboCtr((MMDActivityListener) activity);
		// 微博
		mWeiboAPI = WeiboSDK.createWeiboAPI(activity, CONSUMER_KEY);
		this.content = content;
	}

	public void authorize(int type) {
		this.mLoginType = type;

		// Each call replaces any earlier handler, so authorizeCallBack reaches only the latest
		// one.
		mSsoHandler = new SsoHandler(mActivity, mWeibo);
		mSsoHandler.authorize(new AuthDialogListener());
	}

	/**
	 * 授权登陆完成后返回到发起授权的activity的回调
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		// Before authorize has run, the handler is null and results are ignored.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.text = "测试微博分享";
		return textObject;
	}

	private void sendCheckOrBindRequest(final String token,
			final String expires_in, final String uid, String refresh_token) {
		MmdAppWeiboMember member = new MmdAppWeiboMember();
		member.setAccessToken(token);
		member.setExpireIn(expires_in);
		member.setRefreshToken(refresh_token);

		if (this.mLoginType == 3) {
			member.setWeiboUserId(uid);
		}

		member.setWeiboType(1);

		// Of the values received, only the uid is passed to the controller's request.
		mmdWeiboCtr.sendWeiLoginRequest(uid);
	}

	public void createfriendship() {

	}

	public void dismissDialog() {
		if (this.mDialog != null) {
			this.mDialog.dismiss();
		}
	}

	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// The token is also stored in a static field on LoginActivity, so it outlives this
			// object.
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			LoginActivity.accessToken = new Oauth2AccessToken(token,
					expires_in);
			// When the session is not valid, nothing happens and no toast is shown.
			if (LoginActivity.accessToken.isSessionValid()) {
				if (mLoginType == THE3RD_SHEAR) {
					mWeiboAPI.registerApp(); // 即时注册到微博客户端
					WeiboMultiMessage multmess = new WeiboMultiMessage();

					TextObject textobj = new TextObject();
					textobj.text = content;
					multmess.textObject = textobj;

					SendMultiMessageToWeiboRequest multRequest = new SendMultiMessageToWeiboRequest();
					multRequest.multiMessage = multmess;
					// The current time in milliseconds serves as the transaction id for this share
					// request.
					multRequest.transaction = String.valueOf(System
							.currentTimeMillis());
					mWeiboAPI.sendRequest(mActivity, multRequest);
				} else {
					sendCheckOrBindRequest(token, expires_in,
							values.getString("uid"),
							values.getString("refresh_token"));
				}
			}
		}

		@Override
		public void onError(WeiboDialogError e) {
			// The message is shown as a toast and no retry is attempted.
			MMDToast.showToast("Auth error : " + e.getMessage());
		}

		@Override
		public void onCancel() {
			MMDToast.showToast("Auth cancel");
		}

		@Override
		public void onWeiboException(WeiboException e) {
			MMDToast.showToast("Auth exception : " + e.getMessage());
		}
	}
}
