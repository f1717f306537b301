package com.cyvirex.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The ids sent with every request of this family: "did" names the device (made once and kept),
 * "sid" the server session a sign-in opened.
 */
public class DeviceUtils {

	private static final String PREFS = "mmd_device";
	private static String sessionId;

	private static SharedPreferences prefs() {
		Context context = ResourceUtils.getContext();
		return context == null ? null : context.getSharedPreferences(PREFS, 0);
	}

	public static String getDeviceId() {
		SharedPreferences prefs = prefs();
		String did = prefs == null ? null : prefs.getString("did", null);
		if (did == null) {
			did = UUID.randomUUID().toString().replace("-", "");
			if (prefs != null) {
				prefs.edit().putString("did", did).commit();
			}
		}
		return did;
	}

	public static String getSessionId() {
		if (sessionId == null) {
			SharedPreferences prefs = prefs();
			sessionId = prefs == null ? null : prefs.getString("sid", null);
		}
		return sessionId;
	}

	/** null forgets the session. */
	public static void setSessionId(String sid) {
		sessionId = sid;
		SharedPreferences prefs = prefs();
		if (prefs != null) {
			prefs.edit().putString("sid", sid).commit();
		}
	}
}
