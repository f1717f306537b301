/*
 * Settings row listener that starts UMengAppRecommentActivity from the settings activity, with no
 * extras.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

/** "Recommended apps" row: opens the app recommendation list. */
class RecommendClick implements View.OnClickListener {

	private final SettingActivity activity;

	RecommendClick(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, UMengAppRecommentActivity.class));
	}
}
