/*
 * A dialog click listener that, on the positive button, asks the favorite controller to delete the
 * twitter at the stored position and then shows the activity's dialog.
 */
package com.cyvirex.android.activities;

import android.content.DialogInterface;

/** Delete confirmation on a member's timeline: OK deletes the twitter at the position. */
class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

	private final TrendListActivity activity;
	private final int position;

	DeleteConfirmListener2(TrendListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button closes the dialog; only the positive one goes on.
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.favoriteController.deleteTwitter(activity.adapter.getTwitter(position),
					activity.timeLineController.getItems());
			activity.dialog.show();
		}
	}
}
