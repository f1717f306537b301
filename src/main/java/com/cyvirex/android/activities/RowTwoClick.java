package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

import com.cyvirex.android.account.UserSession;

/** "Log out" row: ends the session, tells the open screens, and closes the settings. */
class RowTwoClick implements View.OnClickListener {

	private final SettingActivity activity;

	RowTwoClick(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserSession.getInstance().logout();
		activity.sendBroadcast(new Intent("com.cyvirex.android.Logout"));
		activity.finish();
	}
}
