package com.cyvirex.android.activities;

import android.app.Activity;
import android.view.View;

/** "Log in later" in the top bar: closes the login screen without logging in. */
class LoginTitleListener implements View.OnClickListener {

	private final LoginManagerActivity activity;

	LoginTitleListener(LoginManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
