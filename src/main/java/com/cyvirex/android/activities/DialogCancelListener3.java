package com.cyvirex.android.activities;

import android.content.DialogInterface;

/** Cancelling the loading dialog drops the like or delete request. */
class DialogCancelListener3 implements DialogInterface.OnCancelListener {

	private final TrendListActivity activity;

	DialogCancelListener3(TrendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.favoriteController.cancelRequest();
	}
}
