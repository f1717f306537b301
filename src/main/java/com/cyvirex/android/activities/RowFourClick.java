/*
 * Settings row listener that starts FeedbackActivity from the settings activity, with no extras.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

/** "Suggestions" row: opens the feedback screen. */
class RowFourClick implements View.OnClickListener {

	private final SettingActivity activity;

	RowFourClick(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FeedbackActivity.class));
	}
}
