package com.cyvirex.android.activities;

/** Runs on the fragment's scheduler: asks the UI thread to move the banner on (message 0). */
class BannerScrollTask implements Runnable {

	private final HairStyleThemeListActivity.HairStyleThemeListFragment fragment;

	BannerScrollTask(HairStyleThemeListActivity.HairStyleThemeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.handler.sendEmptyMessage(0);
	}
}
