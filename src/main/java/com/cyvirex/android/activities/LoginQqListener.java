package com.cyvirex.android.activities;

import android.view.View;

/**
 * Starts the QQ authorization (login stage 4). The check3RdTag request that follows reports to
 * the login screen.
 */
class LoginQqListener implements View.OnClickListener {

	private final LoginManagerActivity activity;

	LoginQqListener(LoginManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginStage = 4;
		activity.loginHelper.authorize(2);
	}
}
