/*
 * Starts the member-list screen through its action string, passing 1 both under that action key
 * and as the next-action flag, unless NetworkUtils reports the action blocked.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

import com.cyvirex.android.util.NetworkUtils;

/** The follow button of the timeline opens the member's follow lists. */
class FollowButtonClickListener implements View.OnClickListener {

	private final TimeLineListActivity.TimeLineListFragment fragment;

	FollowButtonClickListener(TimeLineListActivity.TimeLineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isActionBlocked(fragment.getActivity())) {
			// The intent names no component, so the system resolves it by this action.
			Intent intent = new Intent("com.cyvirex.android.EntryMemberList");
			intent.putExtra("com.cyvirex.android.EntryMemberList", 1);
			intent.putExtra("INTENT_TAG_MEMBER_LIST_NEXT_ACTION", 1);
			fragment.startActivity(intent);
		}
	}
}
