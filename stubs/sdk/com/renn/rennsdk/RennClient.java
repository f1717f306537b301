/*
 * Stand-in for the Renren SDK's com.renn.rennsdk.RennClient (served by no registry). No Renren
 * client or web sign-in exists on the host: login() grants at once (on the main looper) with a
 * random access token and the uid of the Java system property "renren.uid" (default 100000001).
 * An empty app id fails with onLoginCanceled.
 */
package com.renn.rennsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

public class RennClient {

	public interface LoginListener {
		void onLoginSuccess();

		void onLoginCanceled();
	}

	/** The token of a signed-in account. */
	public static class AccessToken {
		public String accessToken;
		public long expiresIn;
	}

	private static RennClient instance;
	private static final SecureRandom RANDOM = new SecureRandom();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String appId;
	private LoginListener listener;
	private AccessToken accessToken;
	private Long uid;

	public static synchronized RennClient getInstance(Context context) {
		if (instance == null) {
			instance = new RennClient();
		}
		return instance;
	}

	public void init(String appId, String apiKey, String secretKey) {
		this.appId = appId;
	}

	public void setLoginListener(LoginListener listener) {
		this.listener = listener;
	}

	public void login(Activity activity) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (appId == null || appId.length() == 0) {
					if (listener != null) {
						listener.onLoginCanceled();
					}
					return;
				}
				accessToken = new AccessToken();
				accessToken.accessToken = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
				accessToken.expiresIn = 2592000L;
				uid = Long.valueOf(System.getProperty("renren.uid", "100000001"));
				if (listener != null) {
					listener.onLoginSuccess();
				}
			}
		});
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public Long getUid() {
		return uid;
	}
}
