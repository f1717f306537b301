package com.cyvirex.android.views;

import android.widget.AbsListView;

/**
 * Asks the list for its next page when it comes to rest on its last row while its "load more"
 * footer is shown.
 */
class HaircutScrollListener implements AbsListView.OnScrollListener {

	private final HaircutInformationListView listView;

	HaircutScrollListener(HaircutInformationListView listView) {
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() >= view.getCount() - 1
				&& listView.getFooterViewsCount() > 0) {
			listView.loadPage(-1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
