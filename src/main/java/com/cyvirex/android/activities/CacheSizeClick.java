/*
 * Tapping the cache row first shows a toast, then hands the deletion to
 * SettingActivity.startClearCache, which receives this screen as its argument.
 */
package com.cyvirex.android.activities;

import android.view.View;

import com.cyvirex.android.util.ToastUtils;

/** Tapping the cache size clears the cache. */
class CacheSizeClick implements View.OnClickListener {

	private final SettingActivity activity;

	CacheSizeClick(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.show("正在清除缓存…");
		SettingActivity.startClearCache(activity);
	}
}
