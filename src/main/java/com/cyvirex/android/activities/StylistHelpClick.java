package com.cyvirex.android.activities;

import android.view.View;

/** "Stylist help" (shown to stylists only): shows the help page in the in-app browser. */
class StylistHelpClick implements View.OnClickListener {

	private final SettingActivity activity;

	StylistHelpClick(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.launchWebKitBrowser(BaseActivity.API_METHOD_STATIC_STYLIST_HELP, "发型师帮助");
	}
}
