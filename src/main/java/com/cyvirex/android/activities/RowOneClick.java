/*
 * Settings row listener that starts ModifyPasswrodActivity from the settings activity, with no
 * extras.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

/** Password row: opens the change-password screen. */
class RowOneClick implements View.OnClickListener {

	private final SettingActivity activity;

	RowOneClick(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ModifyPasswrodActivity.class));
	}
}
