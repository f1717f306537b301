package com.cyvirex.android.activities;

import com.cyvirex.android.views.common.SalonServiceView;

/** The waterfall reached its end: the list loads its next page, if any. */
class WaterFallListener implements SalonServiceView.OnLoadListener {

	private final TwitterListWaterFallActivity activity;

	WaterFallListener(TwitterListWaterFallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad(int page) {
		activity.refreshList();
	}
}
