package com.cyvirex.android.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.cyvirex.android.util.NetworkUtils;

/** A row of a member's timeline opens that twitter's detail. */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final TrendListActivity activity;

	ItemClickListener(TrendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListAdapter adapter = (ListAdapter) parent.getAdapter();
		int row = position;
		if (adapter instanceof HeaderViewListAdapter) {
			row = position - ((HeaderViewListAdapter) adapter).getHeadersCount();
		}
		if (activity.adapter != null && row >= 0 && row < activity.adapter.getCount()) {
			NetworkUtils.openTwitterDetail(activity, activity.adapter.getTwitter(row), false, 0);
		}
	}
}
