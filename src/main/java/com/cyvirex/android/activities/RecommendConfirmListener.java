package com.cyvirex.android.activities;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "We recommend good stylists": confirming opens the star stylist list. The dialog is used up, so
 * the timeline reloads the next time it comes back.
 */
class RecommendConfirmListener implements DialogInterface.OnClickListener {

	private final TimeLineListActivity.TimeLineListFragment fragment;

	RecommendConfirmListener(TimeLineListActivity.TimeLineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TimeLineListActivity.TimeLineListFragment.clearRecommendDialog(fragment);
		fragment.startActivity(new Intent(fragment.getActivity(), TalentListActivity.class));
	}
}
