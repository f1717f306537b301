package com.cyvirex.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyvirex.android.activities.MmdLoopService;

/**
 * Start-up work of the activities/ family (run from its splash) and the small things it keeps
 * between runs: the last login account and the name last used for a reservation.
 */
public class AppInitializer {

	private static final String PREFS = "mmd_app";

	public static void init() {
		ResourceUtils.initialize();
		Context context = ResourceUtils.getContext();
		context.startService(new Intent(context, MmdLoopService.class));
	}

	private static SharedPreferences prefs() {
		return ResourceUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void saveAccount(String account) {
		prefs().edit().putString("account", account).commit();
	}

	public static String getSavedAccount() {
		return prefs().getString("account", "");
	}

	public static String defaultNickname() {
		return prefs().getString("nickname", "");
	}

	public static void setDefaultNickname(String nickname) {
		prefs().edit().putString("nickname", nickname).commit();
	}
}
