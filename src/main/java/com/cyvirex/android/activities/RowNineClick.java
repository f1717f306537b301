package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

/** "Exit" row: stops the polling service and closes every screen of the app. */
class RowNineClick implements View.OnClickListener {

	private final SettingActivity activity;

	RowNineClick(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.stopService(new Intent(activity, MmdLoopService.class));
		activity.finishAffinity();
	}
}
