package com.cyvirex.android.activities;

import android.view.View;

import com.cyvirex.android.R;

/** "About" row: shows the about page in the in-app browser. */
class RowFiveClick implements View.OnClickListener {

	private final SettingActivity activity;

	RowFiveClick(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.launchWebKitBrowser(BaseActivity.API_METHOD_STATIC_ABOUT,
				activity.getString(R.string.setting_row_about));
	}
}
