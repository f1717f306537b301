package com.cyvirex.android.activities;

import android.view.View;

/**
 * Starts the Renren authorization (login stage 5). The check3RdTag request that follows reports to
 * the login screen.
 */
class LoginRenrenListener implements View.OnClickListener {

	private final LoginManagerActivity activity;

	LoginRenrenListener(LoginManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginStage = 5;
		activity.loginHelper.authorize(3);
	}
}
