/*
 * Handles the update dialog's buttons.
 */
package com.cyvirex.android.activity;

import com.umeng.update.UmengDialogButtonListener;

/**
 * 强制更新对话框：选了“立即更新”（5）以外的按钮就关闭首页，不更新不能使用。
 */
class ForceUpdateDialogListener implements UmengDialogButtonListener {
	private final HomeActivity activity;

	ForceUpdateDialogListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int status) {
		// Any button other than update closes the home page.
		if (status != 5) { // 5: update
			activity.finish();
		}
	}
}
