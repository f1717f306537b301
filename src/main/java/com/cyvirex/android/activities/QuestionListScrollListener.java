/*
 * Scroll listener of the question list; it acts only when scrolling stops and ignores onScroll.
 */
package com.cyvirex.android.activities;

import android.widget.AbsListView;

/** Reaching the last question thread loads the next page when there is one. */
class QuestionListScrollListener implements AbsListView.OnScrollListener {

	private final QuestionListActivity activity;

	QuestionListScrollListener(QuestionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The final row counts as reached when last visible ≥ count − 1, e.g. 19 of 20 rows; an
		// empty list also passes (−1 ≥ −1), so only hasMore stops a load.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& activity.controller.hasMore()) {
			activity.loadChats(-1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
