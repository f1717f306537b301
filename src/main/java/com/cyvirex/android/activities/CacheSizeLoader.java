package com.cyvirex.android.activities;

/** Sums the cache directory off the UI thread and hands the text to its callback. */
class CacheSizeLoader implements Runnable {

	private final SettingActivity activity;
	private final CacheSizeCallback callback;

	CacheSizeLoader(SettingActivity activity, CacheSizeCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			callback.onSizeLoaded(SettingActivity.getCacheSizeText());
		}
	}
}
