package com.cyvirex.android.activities;

import android.widget.AbsListView;

/** Reaching the last row of the selected tab loads its next page when there is one. */
class MemberScrollListener implements AbsListView.OnScrollListener {

	private final MemberListActivity activity;

	MemberScrollListener(MemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& (activity.selectedTab == 0 ? activity.firstController.hasMore() : activity.secondController.hasMore())) {
			activity.loadPage(-1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
