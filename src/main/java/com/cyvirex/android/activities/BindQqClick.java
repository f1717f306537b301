package com.cyvirex.android.activities;

import android.view.View;

/**
 * Binds a QQ account to the member. bindType 3 tells onRequestSuccess to mark the first binding
 * row.
 */
class BindQqClick implements View.OnClickListener {

	private final SettingActivity activity;

	BindQqClick(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.bindType = 3;
		activity.thirdPartyBinder.authorize(2);
	}
}
