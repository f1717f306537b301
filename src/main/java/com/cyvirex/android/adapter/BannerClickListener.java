/*
 * Opens a home banner's link. The banner is read from the adapter's banners list at tap time, at a
 * position fixed when the listener is created, so it reflects the list as it is when tapped.
 */
package com.cyvirex.android.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvirex.android.activity.CommonWebViewActivity;
import com.cyvirex.android.entity.PublicProjectList.HomeBannerEntity;

/**
 * A home banner page's tap: opens the banner's link in the web page screen under its title.
 */
class BannerClickListener implements View.OnClickListener {

	private HomeViewPagerAdapter adapter;
	private int position;

	BannerClickListener(HomeViewPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		HomeBannerEntity banner = adapter.banners.get(position);
		// Both a null link and an empty link count as no link, and the tap is ignored.
		if (banner.link == null || "".equals(banner.link)) {
			return;
		}
		Intent intent = new Intent(adapter.context, CommonWebViewActivity.class);
		intent.putExtra("titleName", banner.title);
		intent.putExtra("url", banner.link);
		adapter.context.startActivity(intent);
	}
}
