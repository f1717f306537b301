package com.cyvirex.android.activities;

import android.content.DialogInterface;

/** Cancelling the progress dialog drops the comment, like or delete request. */
class CommentCancelListener implements DialogInterface.OnCancelListener {

	private final TimeLineDetailActivity activity;

	CommentCancelListener(TimeLineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.controller.cancelRequests();
		activity.twitterController.cancelRequest();
	}
}
