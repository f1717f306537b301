package com.cyvirex.android.activities;

import android.widget.AbsListView;

/** Talents come in groups, not pages: scrolling past the last one brings the next group. */
class TalentScrollListener implements AbsListView.OnScrollListener {

	private final TalentListActivity activity;

	TalentScrollListener(TalentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			TalentListActivity.refreshTalents(activity);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
