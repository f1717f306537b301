/*
 * One listener is built for each confirmation, holding the row position. On the positive button it
 * takes the twitter at that position from the adapter, passes it together with the controller's
 * whole list to deleteTwitter, and shows the request dialog; other buttons only dismiss.
 */
package com.cyvirex.android.activities;

import android.content.DialogInterface;

/** Delete confirmation on the timeline: OK deletes the twitter at the position. */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final TimeLineListActivity.TimeLineListFragment fragment;
	private final int position;

	DeleteConfirmListener(TimeLineListActivity.TimeLineListFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			fragment.twitterController.deleteTwitter(fragment.adapter.getTwitter(position),
					fragment.controller.getTwitters());
			fragment.requestDialog.show();
		}
	}
}
