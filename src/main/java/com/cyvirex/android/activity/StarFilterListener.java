/*
 * Runs when an item in the ranking's sort popup is tapped; position indexes ratingValues, so the
 * popup's items must line up with that array one to one.
 */
package com.cyvirex.android.activity;

import com.cyvirex.android.widget.FilterPopup;

/**
 * 发型师排行的排序筛选：按所选排序方式（ratingValues）从第一页重新加载。
 */
class StarFilterListener implements FilterPopup.OnFilterItemClickListener {
	private final RankingTheStylistActivity activity;

	StarFilterListener(RankingTheStylistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFilterItemClick(int position, String text) {
		activity.starRadio.setText(text);
		activity.sortPrice = activity.ratingValues[position];
		activity.pageIndex = 1;
		// Page, cursor and load-more flag are all reset before the load, so nothing from the
		// previous sort carries over.
		activity.pageCursor = 0;
		activity.isLoadingMore = false;
		activity.loadHairstyles(activity.sortPrice, activity.pageIndex);
	}
}
