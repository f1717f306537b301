/*
 * Runs the Weibo, QQ or Renren sign-in SDK for type 1, 2 or 3, then turns the returned token into
 * a member and starts a backend request whose answer goes to the activity as RequestCallback. In
 * mode 2 that request checks the account; in any other mode it binds it. While the request runs, a
 * progress dialog stays on screen until onCheckFailed or onBindFinished closes it. The Weibo and
 * QQ SDKs finish through activity results, so the activity must pass its onActivityResult calls
 * here.
 */
package com.cyvirex.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.cyvirex.android.activities.LoginManagerActivity;
import com.cyvirex.android.controller.BindController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.model.MmdAppWeiboMember;
import com.cyvirex.android.util.dialog.DialogFactory;
import com.renn.rennsdk.RennClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import org.json.JSONObject;

/**
 * Third-party sign-in of a screen (type 1 Weibo, 2 QQ, 3 Renren). With the account's token it asks
 * the backend, with the screen as RequestCallback: mode 2 (login) "check3RdTag" — is the account
 * known; mode 1 (bind) "bind3RdTag" — link it to the member. The screen forwards its
 * onActivityResult here and reports the request's end (onCheckFailed / onBindFinished).
 */
public class ActivityResultDelegate {

	static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	static final String WEIBO_REDIRECT_URL = "http://www.app.example/oauth/sina/login_success.html";
	static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	static final String RENREN_APP_ID = "YOUR_RENREN_APP_ID";

	private final Activity activity;
	private final int mode;
	private final Dialog progressDialog;
	/**
	 * These stay null until authorize is called with type 1 or 2, and onActivityResult forwards
	 * only to the SDKs that were created.
	 */
	private SsoHandler ssoHandler;
	private Tencent tencent;
	/**
	 * Set by send just before the request starts, so getMember returns it when the callback
	 * arrives.
	 */
	private MmdAppWeiboMember member;

	public ActivityResultDelegate(Activity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
		// One dialog for the whole life of the delegate: send shows it, and onCheckFailed or
		// onBindFinished closes it.
		this.progressDialog = DialogFactory.createProgressDialog(activity);
	}

	/** The account last signed in (sent with the check or bind request). */
	public MmdAppWeiboMember getMember() {
		return member;
	}

	public void authorize(int type) {
		if (type == 1) {
			ssoHandler = new SsoHandler(activity, Weibo.getInstance(WEIBO_APP_KEY, WEIBO_REDIRECT_URL,
					"follow_app_official_microblog"));
			ssoHandler.authorize(new WeiboAuthListener() {
				@Override
				public void onComplete(Bundle values) {
					// The Weibo token is also kept in a static field on LoginManagerActivity for
					// code outside this class.
					LoginManagerActivity.weiboToken = new Oauth2AccessToken(values.getString("access_token"),
							values.getString("expires_in"));
					MmdAppWeiboMember account = new MmdAppWeiboMember();
					account.setAccessToken(values.getString("access_token"));
					account.setExpireIn(values.getString("expires_in"));
					account.setRefreshToken(values.getString("refresh_token"));
					account.setWeiboUserId(values.getString("uid"));
					account.setWeiboType(1);
					send(account);
				}

				@Override
				public void onError(WeiboDialogError e) {
					// A cancel shows no toast and starts no request, so the progress dialog never
					// appears.
					ToastUtils.show("微博授权失败");
				}

				@Override
				public void onCancel() {
				}

				@Override
				public void onWeiboException(WeiboException e) {
					ToastUtils.show("微博授权失败");
				}
			});
		} else if (type == 2) {
			tencent = Tencent.createInstance(QQ_APP_ID, activity);
			tencent.login(activity, "all", new IUiListener() {
				@Override
				public void onComplete(Object response) {
					JSONObject values = (JSONObject) response;
					MmdAppWeiboMember account = new MmdAppWeiboMember();
					account.setAccessToken(values.optString("access_token"));
					account.setExpireIn(values.optString("expires_in"));
					account.setQqOpenId(values.optString("openid"));
					account.setWeiboType(2);
					send(account);
				}

				@Override
				public void onError(UiError error) {
					ToastUtils.show("QQ授权失败");
				}

				@Override
				public void onCancel() {
				}
			});
		} else if (type == 3) {
			final RennClient renren = RennClient.getInstance(activity);
			// The same id is passed for all three init arguments.
			renren.init(RENREN_APP_ID, RENREN_APP_ID, RENREN_APP_ID);
			renren.setLoginListener(new RennClient.LoginListener() {
				@Override
				public void onLoginSuccess() {
					MmdAppWeiboMember account = new MmdAppWeiboMember();
					account.setAccessToken(renren.getAccessToken().accessToken);
					account.setExpireIn(String.valueOf(renren.getAccessToken().expiresIn));
					account.setWeiboUserId(String.valueOf(renren.getUid()));
					account.setWeiboType(3);
					send(account);
				}

				@Override
				public void onLoginCanceled() {
				}
			});
			// The listener is set before login starts, so a success result reaches it.
			renren.login(activity);
		}
	}

	private void send(MmdAppWeiboMember account) {
		member = account;
		// The activity must implement RequestCallback; if it does not, the cast throws.
		BindController controller = new BindController((RequestCallback) activity);
		// Only mode 2 asks for a check. Every other mode value binds the account.
		if (mode == 2) {
			controller.check3rd(account);
		} else {
			controller.bind3rd(account);
		}
		// The dialog is shown after the request is started. Only onCheckFailed or onBindFinished
		// closes it.
		progressDialog.show();
	}

	/**
	 * Renren is never forwarded here; its login result reaches its listener directly.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Does the same as onActivityResult.
	 */
	public void handleResult(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data);
	}

	/** The backend does not know the account (or could not be asked). */
	public void onCheckFailed() {
		progressDialog.dismiss();
		ToastUtils.show("登录失败，请重试");
	}

	public void onBindFinished() {
		progressDialog.dismiss();
	}
}
