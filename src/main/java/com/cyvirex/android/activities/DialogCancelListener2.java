/*
 * Holds the TalentListActivity and, when the dialog it is set on is cancelled, calls
 * cancelAllRequests on that activity's follow controller.
 */
package com.cyvirex.android.activities;

import android.content.DialogInterface;

/** Cancelling the progress dialog drops the follow request. */
class DialogCancelListener2 implements DialogInterface.OnCancelListener {

	private final TalentListActivity activity;

	DialogCancelListener2(TalentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.followController.cancelAllRequests();
	}
}
