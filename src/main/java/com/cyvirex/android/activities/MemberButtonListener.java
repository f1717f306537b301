package com.cyvirex.android.activities;

import android.view.View;

/** The back button of the member lists. */
class MemberButtonListener implements View.OnClickListener {

	private final MemberListActivity activity;

	MemberButtonListener(MemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
