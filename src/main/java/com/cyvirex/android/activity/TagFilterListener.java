/*
 * Opens the home search screen with the tapped tag's text under the extra "tag_name"; position is
 * ignored, so only the label text reaches the search.
 */
package com.cyvirex.android.activity;

import android.content.Intent;

import com.cyvirex.android.widget.FilterPopup;

/**
 * 发型师排行的标签筛选：用所选标签名打开搜索页搜索。
 */
class TagFilterListener implements FilterPopup.OnFilterItemClickListener {
	private final RankingTheStylistActivity activity;

	TagFilterListener(RankingTheStylistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFilterItemClick(int position, String text) {
		Intent intent = new Intent(activity, HomePageSearchActivity.class);
		intent.putExtra("tag_name", text);
		activity.startActivity(intent);
	}
}
