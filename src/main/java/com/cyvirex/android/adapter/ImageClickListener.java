/*
 * Opens HairdoInfoActivity for the banner at a fixed pager position, with that banner's userId as
 * the targetId extra; the banner list and the context are read from the adapter itself.
 */
package com.cyvirex.android.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvirex.android.activity.HairdoInfoActivity;
import com.cyvirex.android.entity.BarberHotList.BannerEntity;

/**
 * A stylist banner page's tap: opens that stylist's page.
 */
class ImageClickListener implements View.OnClickListener {

	private HomeIteration2ViewPagerAdapter adapter;
	private int position;

	ImageClickListener(HomeIteration2ViewPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The banner is looked up when tapped, not when the page was built.
		BannerEntity banner = adapter.banners.get(position);
		Intent intent = new Intent(adapter.context, HairdoInfoActivity.class);
		intent.putExtra("targetId", banner.userId);
		adapter.context.startActivity(intent);
	}
}
