/*
 * Cancel listener for the stylist recommendation dialog: it forgets the dialog on the fragment and
 * reloads the timeline from page 0.
 */
package com.cyvirex.android.activities;

import android.content.DialogInterface;

/** Backing out of the recommendation dialog counts as declining it. */
class RecommendDialogCancelListener implements DialogInterface.OnCancelListener {

	private final TimeLineListActivity.TimeLineListFragment fragment;

	RecommendDialogCancelListener(TimeLineListActivity.TimeLineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Unlike the button listeners, there is no dismiss call here, since a cancelled dialog is
		// already closing.
		TimeLineListActivity.TimeLineListFragment.clearRecommendDialog(fragment);
		fragment.loadPage(0);
	}
}
