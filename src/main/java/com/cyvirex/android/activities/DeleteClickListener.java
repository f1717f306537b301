/*
 * Nothing happens while NetworkUtils.isActionBlocked returns true. Otherwise a confirmation opens:
 * the positive button deletes the twitter held by the detail controller and shows the progress
 * dialog, and any other button only closes the confirmation.
 */
package com.cyvirex.android.activities;

import android.content.DialogInterface;
import android.view.View;

import com.cyvirex.android.util.NetworkUtils;
import com.cyvirex.android.util.dialog.DialogFactory;

/** Deleting one's own twitter from its detail page, after a confirmation. */
class DeleteClickListener implements View.OnClickListener {

	private final TimeLineDetailActivity activity;

	DeleteClickListener(TimeLineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isActionBlocked(activity)) {
			return;
		}
		DialogFactory.createConfirmDialog(activity, "删除确认", "删除了不可恢复哦，确认吗？",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The confirmation is dismissed for every button before the choice is
						// checked.
						dialog.dismiss();
						if (which == DialogInterface.BUTTON_POSITIVE) {
							activity.twitterController.deleteTwitter(activity.controller.getTwitter());
							activity.progressDialog.show();
						}
					}
				}).show();
	}
}
