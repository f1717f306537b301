package com.cyvirex.android.views;

import android.view.View;

/**
 * The "load more" footer button: moves the list to its last row, where the list's scroll listener
 * asks for the next page.
 */
class FooterClickListener implements View.OnClickListener {

	private final PullToRefreshListView list;

	FooterClickListener(PullToRefreshListView list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		list.setSelection(list.getCount() - 1);
	}
}
