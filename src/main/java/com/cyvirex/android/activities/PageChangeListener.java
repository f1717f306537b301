package com.cyvirex.android.activities;

import android.support.v4.view.ViewPager;

/** Paging to another picture makes it current and shows its text. */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final ImageDetailActivity activity;

	PageChangeListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPosition = position;
		activity.updateDetail(position);
	}
}
