/*
 * Turns a tap on a hot-stylist banner page into opening that stylist's profile page.
 */
package com.cyvirex.android.activity;

import android.content.Intent;

import com.cyvirex.android.entity.BarberHotList.BannerEntity;
import com.cyvirex.android.widget.banner.OnItemClickListener;

import java.util.ArrayList;

/**
 * 首页热门发型师轮播的点击：打开该发型师的主页。
 */
class BarberBannerClickListener implements OnItemClickListener {
	private final HomeActivity activity;
	/**
	 * The list is held by reference, so the index of a banner page must match this list's order.
	 */
	private final ArrayList<BannerEntity> banners;

	BarberBannerClickListener(HomeActivity activity, ArrayList<BannerEntity> banners) {
		this.activity = activity;
		this.banners = banners;
	}

	@Override
	public void onItemClick(int position) {
		Intent intent = new Intent(activity, HairdoInfoActivity.class);
		// The banner's userId is sent under the "targetId" key, the same key the chat and ranking
		// listeners use for this page.
		intent.putExtra("targetId", banners.get(position).userId);
		activity.startActivity(intent);
	}
}
