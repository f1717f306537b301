/*
 * Maps the popup position straight into DISTANCES, so only positions 0 to 4 are valid. It then
 * resets paging and loads page 1 with the current price sort.
 */
package com.cyvirex.android.activity;

import com.cyvirex.android.widget.FilterPopup;

/**
 * 发型师排行的距离筛选：“全城”不限距离（modeLimit），其它按所选米数；从第一页重新加载。
 */
class NearbyFilterListener implements FilterPopup.OnFilterItemClickListener {
	private static final int[] DISTANCES = { 5, 500, 1000, 2000, 5000 };
	private final RankingTheStylistActivity activity;

	NearbyFilterListener(RankingTheStylistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFilterItemClick(int position, String text) {
		activity.nearbyRadio.setText(text);
		activity.distanceFilter = DISTANCES[position];
		activity.pageIndex = 1;
		activity.pageCursor = 0;
		activity.isLoadingMore = false;
		activity.loadHairstyles(activity.sortPrice, activity.pageIndex);
	}
}
