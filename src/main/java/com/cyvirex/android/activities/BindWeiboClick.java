package com.cyvirex.android.activities;

import android.view.View;

/**
 * Binds a Weibo account to the member. bindType 5 tells onRequestSuccess to mark the second binding
 * row.
 */
class BindWeiboClick implements View.OnClickListener {

	private final SettingActivity activity;

	BindWeiboClick(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.bindType = 5;
		activity.thirdPartyBinder.authorize(1);
	}
}
