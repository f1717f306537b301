/*
 * Stand-in for the Tencent (QQ) open SDK's com.tencent.tauth.Tencent (served by no registry). No QQ
 * client exists on the host: login() grants at once and hands the listener (on the main looper) a
 * JSONObject with openid (the Java system property "qq.openid", default "QQOPENID0000001"),
 * access_token (random) and expires_in (seconds). An empty app id fails with onError, as the SDK
 * refuses to sign in without one.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.security.SecureRandom;

public class Tencent {

	public static final String OPENID_PROPERTY = "qq.openid";

	private static final SecureRandom RANDOM = new SecureRandom();

	private final String appId;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (appId == null || appId.length() == 0) {
					listener.onError(new UiError(-1, "app id is empty", null));
					return;
				}
				try {
					JSONObject values = new JSONObject();
					values.put("openid", System.getProperty(OPENID_PROPERTY, "QQOPENID0000001"));
					values.put("access_token", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
					values.put("expires_in", "7776000");
					listener.onComplete(values);
				} catch (Exception e) {
					listener.onError(new UiError(-2, e.getMessage(), null));
				}
			}
		});
		return 0;
	}

	/** The grant needs no result of a QQ screen; a result handed in is not the SDK's. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
