/*
 * Closes the change prompt on cancel.
 */
package com.cyvirex.android.activity;

import android.view.View;

/**
 * 固定服务点变更提示框的取消键：关闭提示框，不保存。
 */
class LeftBtnListener implements View.OnClickListener {
	private final MenuMyServicePointNewActivity activity;

	LeftBtnListener(MenuMyServicePointNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing is saved.
		activity.tipsDialog.dismiss();
	}
}
