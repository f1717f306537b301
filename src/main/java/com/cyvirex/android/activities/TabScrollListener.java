/*
 * Loads the next page of salons when the list stops scrolling with its last row in view.
 */
package com.cyvirex.android.activities;

import android.widget.AbsListView;

/** Reaching the last salon loads the next page of salons. */
class TabScrollListener implements AbsListView.OnScrollListener {

	private final BarberInformationListActivity.BarberInformationListFragment fragment;

	TabScrollListener(BarberInformationListActivity.BarberInformationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The check runs only when scrolling settles and an adapter exists; for example, with 20
		// rows, a last visible position of 19 meets count - 1 and triggers loadPage(-1).
		if (scrollState == SCROLL_STATE_IDLE && fragment.adapter != null
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			fragment.loadPage(-1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
