package com.cyvirex.android.activities;

import android.content.DialogInterface;

/** Cancelling the timeline's progress dialog drops the like or delete request. */
class ListDialogCancelListener implements DialogInterface.OnCancelListener {

	private final TimeLineListActivity.TimeLineListFragment fragment;

	ListDialogCancelListener(TimeLineListActivity.TimeLineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		fragment.twitterController.cancelRequest();
	}
}
