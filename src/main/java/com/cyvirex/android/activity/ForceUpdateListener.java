/*
 * Shows a toast when the update check finds a new version.
 */
package com.cyvirex.android.activity;

import com.cyvirex.android.utils.ToastUtils;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 强制更新时的检查结果：有新版本（0）时提示必须先更新。
 */
class ForceUpdateListener implements UmengUpdateListener {
	private final HomeActivity activity;

	ForceUpdateListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Other statuses show nothing; closing the page is left to the dialog listener.
		if (updateStatus == 0) { // has update
			ToastUtils.toast(activity, "当前版本需要更新后才能继续使用");
		}
	}
}
