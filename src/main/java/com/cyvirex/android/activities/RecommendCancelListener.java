package com.cyvirex.android.activities;

import android.content.DialogInterface;

/** Declining the recommendation: the dialog is used up and the timeline reloads now. */
class RecommendCancelListener implements DialogInterface.OnClickListener {

	private final TimeLineListActivity.TimeLineListFragment fragment;

	RecommendCancelListener(TimeLineListActivity.TimeLineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TimeLineListActivity.TimeLineListFragment.clearRecommendDialog(fragment);
		fragment.loadPage(0);
	}
}
