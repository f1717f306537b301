package com.cyvirex.android.activities;

import android.widget.AbsListView;

/** Reaching the last row of the selected tab loads its next page when there is one. */
class MessageScrollListener implements AbsListView.OnScrollListener {

	private final MessageListActivity activity;

	MessageScrollListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& (activity.selectedTab == 0 ? activity.chatController.hasMore() : activity.noticeController.hasMore())) {
			activity.loadPage(-1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
