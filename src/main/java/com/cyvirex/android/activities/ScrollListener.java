package com.cyvirex.android.activities;

import android.widget.AbsListView;

/** Reaching the last row of a member's timeline loads the next page when there is one. */
class ScrollListener implements AbsListView.OnScrollListener {

	private final TrendListActivity activity;

	ScrollListener(TrendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& activity.timeLineController != null && activity.timeLineController.hasMore()) {
			activity.loadPage(activity.timeLineController.getPageIndex() + 1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
