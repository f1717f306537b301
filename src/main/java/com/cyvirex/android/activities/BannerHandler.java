/*
 * Moves the home banner one page on each message 0, normally posted by the scheduled scroll task.
 */
package com.cyvirex.android.activities;

import android.os.Handler;
import android.os.Message;

import com.cyvirex.android.model.MmdAppAdvertise;

import java.util.List;

/** Message 0: the banner shows the next advertisement, after the last one the first again. */
class BannerHandler extends Handler {

	private final HairStyleThemeListActivity.HairStyleThemeListFragment fragment;

	BannerHandler(HairStyleThemeListActivity.HairStyleThemeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0 || fragment.bannerPager == null || fragment.advertiseController == null) {
			return;
		}
		List<MmdAppAdvertise> ads = fragment.advertiseController.getAdvertises();
		// With no or one advertisement there is nothing to rotate to.
		if (ads == null || ads.size() < 2) {
			return;
		}
		// Wraps around: with 3 ads, page 2 moves to page 0.
		fragment.page = (fragment.page + 1) % ads.size();
		fragment.bannerPager.scrollToPage(fragment.page);
	}
}
