package com.cyvirex.android.activities;

import android.view.View;
import android.widget.AdapterView;

import com.cyvirex.android.util.NetworkUtils;

/** A row of a member's timeline opens that twitter's detail. */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final TrendListActivity activity;

	ItemClickListener(TrendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh list already counts the position from its first row.
		int row = position;
		if (activity.adapter != null && row >= 0 && row < activity.adapter.getCount()) {
			NetworkUtils.openTwitterDetail(activity, activity.adapter.getTwitter(row), false, 0);
		}
	}
}
