/*
 * Cancel listener of the publish screen's progress dialog; cancelling calls cancelRequest on the
 * activity's work controller.
 */
package com.cyvirex.android.activities;

import android.content.DialogInterface;

/** Cancelling the progress dialog drops the share request. */
class ProgressCancelListener implements DialogInterface.OnCancelListener {

	private final PublishWorkActivity activity;

	ProgressCancelListener(PublishWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.workController.cancelRequest();
	}
}
