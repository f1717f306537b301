package com.cyvirex.android.activities;

import com.cyvirex.android.views.common.SalonServiceView;

/** The first waterfall tab asks for a page: it loads while that tab is the current one. */
class FirstPageListener implements SalonServiceView.OnLoadListener {

	private final HairStyleWaterFallActivity activity;

	FirstPageListener(HairStyleWaterFallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad(int page) {
		if (activity.currentTab == 0) {
			HairStyleWaterFallActivity.loadPage(activity, page);
		}
	}
}
