/*
 * Stand-in for UMeng's com.umeng.onlineconfig.OnlineConfigAgent (served by no registry). UMeng's
 * console can't be reached from the host: the parameters it would hand out are the system
 * properties "umeng.online.<key>". updateOnlineConfig copies them into the app's cache
 * (SharedPreferences), and getConfigParams reads that cache ("" for a key never fetched), like the
 * SDK.
 */
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Properties;

public class OnlineConfigAgent {

	private static final String PREFIX = "umeng.online.";
	private static final String PREFS = "umeng_online_config";
	private static OnlineConfigAgent instance;

	public static synchronized OnlineConfigAgent getInstance() {
		if (instance == null) {
			instance = new OnlineConfigAgent();
		}
		return instance;
	}

	public void updateOnlineConfig(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.clear();
		Properties props = System.getProperties();
		for (String name : props.stringPropertyNames()) {
			if (name.startsWith(PREFIX)) {
				editor.putString(name.substring(PREFIX.length()), props.getProperty(name));
			}
		}
		editor.commit();
	}

	public String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}
}
