/*
 * Attached to the feedback screen's loading dialog: when the user cancels that dialog, every
 * pending request of the feedback controller is dropped at once.
 */
package com.cyvirex.android.activities;

import android.content.DialogInterface;

/** Cancelling the loading dialog drops the feedback request. */
class CancelListener implements DialogInterface.OnCancelListener {

	private final FeedbackActivity activity;

	CancelListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.feedbackController.cancelAllRequests();
	}
}
