/*
 * Dismisses the tips dialog before calling submitPoint, so the dialog is gone whatever the save
 * does.
 */
package com.cyvirex.android.activity;

import android.view.View;

/**
 * 固定服务点变更提示框的确定键：关闭提示框并保存新的固定服务点。
 */
class RightBtnListener implements View.OnClickListener {
	private final MenuMyServicePointNewActivity activity;

	RightBtnListener(MenuMyServicePointNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipsDialog.dismiss();
		activity.submitPoint();
	}
}
