/*
 * Opens a banner's link in the web page, titled with the banner's title.
 */
package com.cyvirex.android.activity;

import android.content.Intent;

import com.cyvirex.android.entity.PublicProjectList.HomeBannerEntity;
import com.cyvirex.android.widget.banner.OnItemClickListener;

import java.util.ArrayList;

/**
 * 首页顶部轮播的点击：在网页页打开该横幅的链接，标题用横幅标题。
 */
class HomeBannerClickListener implements OnItemClickListener {
	private final HomeActivity activity;
	private final ArrayList<HomeBannerEntity> banners;

	HomeBannerClickListener(HomeActivity activity, ArrayList<HomeBannerEntity> banners) {
		this.activity = activity;
		this.banners = banners;
	}

	@Override
	public void onItemClick(int position) {
		HomeBannerEntity banner = banners.get(position);
		// A null or empty link makes the tap do nothing.
		if (banner.link == null || "".equals(banner.link)) {
			return;
		}
		Intent intent = new Intent(activity, CommonWebViewActivity.class);
		intent.putExtra("titleName", banner.title);
		// The url and title are read from the same banner at the tapped position.
		intent.putExtra("url", banner.link);
		activity.startActivity(intent);
	}
}
