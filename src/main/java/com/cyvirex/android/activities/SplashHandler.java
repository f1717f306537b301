package com.cyvirex.android.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Message 0 ends the splash: the theme list (the first tab of this app) opens and the splash
 * closes.
 */
class SplashHandler extends Handler {

	private final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && !activity.isFinishing()) {
			activity.startActivity(new Intent(activity, HairStyleThemeListActivity.class));
			activity.finish();
		}
	}
}
