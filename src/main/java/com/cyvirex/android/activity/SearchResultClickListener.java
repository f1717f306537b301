/*
 * Maps the list position to results by subtracting one for the header. It then opens
 * HairdoInfoActivity with that result's userId as the string extra targetId.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索结果的点击：打开该发型师的主页。列表有一个空的头部视图，所以位置减一。
 */
class SearchResultClickListener implements AdapterView.OnItemClickListener {
	private final HomePageSearchActivity activity;

	SearchResultClickListener(HomePageSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - 1;
		// Position 0 is the header and gives -1. That case, a null list, or a position past the
		// end does nothing.
		if (activity.results == null || index < 0 || index >= activity.results.size()) {
			return;
		}
		Intent intent = new Intent(activity, HairdoInfoActivity.class);
		intent.putExtra("targetId", String.valueOf(activity.results.get(index).userId));
		activity.startActivity(intent);
	}
}
