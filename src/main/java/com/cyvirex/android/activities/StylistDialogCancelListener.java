/*
 * When the user cancels the progress dialog, every pending request of the activity's
 * applyController is cancelled.
 */
package com.cyvirex.android.activities;

import android.content.DialogInterface;

/** Cancelling the progress dialog drops the stylist application. */
class StylistDialogCancelListener implements DialogInterface.OnCancelListener {

	private final RegisterStylistConfirmActivity activity;

	StylistDialogCancelListener(RegisterStylistConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.applyController.cancelAllRequests();
	}
}
