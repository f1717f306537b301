package com.cyvirex.android.activities;

import android.content.DialogInterface;

/** Cancelling the loading dialog drops the login and forgotten-password requests. */
class LoginCancelListener implements DialogInterface.OnCancelListener {

	private final LoginEmailActivity activity;

	LoginCancelListener(LoginEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.controller.cancelRequests();
		activity.requestController.cancelAllRequests();
	}
}
