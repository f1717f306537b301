package com.cyvirex.android.activities;

import android.view.View;

/**
 * Starts the Weibo authorization (login stage 3). The check3RdTag request that follows reports to
 * the login screen.
 */
class LoginWeiboListener implements View.OnClickListener {

	private final LoginManagerActivity activity;

	LoginWeiboListener(LoginManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginStage = 3;
		activity.loginHelper.authorize(1);
	}
}
