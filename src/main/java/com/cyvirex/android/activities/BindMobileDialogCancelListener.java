package com.cyvirex.android.activities;

import android.content.DialogInterface;

/** Cancelling the progress dialog drops the SMS code or binding request. */
class BindMobileDialogCancelListener implements DialogInterface.OnCancelListener {

	private final RegisterBindMobileActivity activity;

	BindMobileDialogCancelListener(RegisterBindMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.bindController.cancelAllRequests();
	}
}
