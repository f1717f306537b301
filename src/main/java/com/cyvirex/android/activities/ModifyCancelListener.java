/*
 * Cancel listener of the password screen's progress dialog.
 */
package com.cyvirex.android.activities;

import android.content.DialogInterface;

/** Cancelling the progress dialog drops the password change. */
class ModifyCancelListener implements DialogInterface.OnCancelListener {

	private final ModifyPasswrodActivity activity;

	ModifyCancelListener(ModifyPasswrodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// This cancels every request of that bind controller, not just the password change.
		activity.bindController.cancelAllRequests();
	}
}
