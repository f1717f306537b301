/*
 * Closes the login prompt when cancel is tapped.
 */
package com.cyvirex.android.activity;

import android.view.View;

import com.cyvirex.android.view.TipsDialog;

/**
 * 微博/邮箱登录提示框的取消键：关闭提示框。
 */
class DialogLeftClickListener implements View.OnClickListener {
	private final LoginActivity activity;
	private final TipsDialog dialog;

	DialogLeftClickListener(LoginActivity activity, TipsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only the dialog is closed; no login is started.
		dialog.dismiss();
	}
}
