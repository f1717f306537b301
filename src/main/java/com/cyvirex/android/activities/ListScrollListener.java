package com.cyvirex.android.activities;

import android.widget.AbsListView;

/**
 * Reaching the last row of the timeline loads the next page when there is one. A subject's
 * content comes in one piece, so its list has nothing more to load.
 */
class ListScrollListener implements AbsListView.OnScrollListener {

	private TimeLineListActivity.TimeLineListFragment fragment;

	ListScrollListener(TimeLineListActivity.TimeLineListFragment fragment) {
		this.fragment = fragment;
	}

	ListScrollListener(DIYSubjectDetailActivity activity) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && fragment != null
				&& view.getLastVisiblePosition() >= view.getCount() - 1
				&& fragment.controller.hasMore()) {
			fragment.loadPage(fragment.controller.getLastId());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
