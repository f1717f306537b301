package com.cyvirex.android.activities;

import com.cyvirex.android.views.common.SalonServiceView;

/** The second waterfall tab asks for a page: it loads while that tab is the current one. */
class SecondPageListener implements SalonServiceView.OnLoadListener {

	private final HairStyleWaterFallActivity activity;

	SecondPageListener(HairStyleWaterFallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad(int page) {
		if (activity.currentTab == 1) {
			HairStyleWaterFallActivity.loadPage(activity, page);
		}
	}
}
