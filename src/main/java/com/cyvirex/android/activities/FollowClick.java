/*
 * Passes the member the stylist screen currently holds to the follow controller's toggle and shows
 * the progress dialog, skipping both when NetworkUtils blocks the action.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

import com.cyvirex.android.util.NetworkUtils;

/** Follow button: follows the stylist, or stops following (kFollowMemberRequestTag). */
class FollowClick implements View.OnClickListener {

	private final StylistDetailActivity activity;

	FollowClick(StylistDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isActionBlocked(activity)) {
			activity.followController.toggleFollow(activity.memberController.getMember());
			activity.progressDialog.show();
		}
	}
}
