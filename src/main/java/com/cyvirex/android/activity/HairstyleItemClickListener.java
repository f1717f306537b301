/*
 * Opens the profile of the tapped ranked stylist.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.view.View;

import com.cyvirex.android.adapter.HairstyleAdapter;

/**
 * 发型师排行列表的点击：打开该发型师的主页。
 */
class HairstyleItemClickListener implements HairstyleAdapter.OnItemClickListener {
	private final RankingTheStylistActivity activity;

	HairstyleItemClickListener(RankingTheStylistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		Intent intent = new Intent(activity, HairdoInfoActivity.class);
		// The numeric userId is turned into a String, the form the profile page gets from the
		// other callers.
		intent.putExtra("targetId", String.valueOf(activity.hairstyleList.get(position).userId));
		activity.startActivity(intent);
	}
}
