/*
 * Closes the dialog and then registers, passing two empty strings.
 */
package com.cyvirex.android.activity;

import android.view.View;

import com.cyvirex.android.view.TipsDialog;

/**
 * 消费者注册提示框的确定键：关闭提示框并以消费者身份注册（无邮箱、无微博账号）。
 */
class ConsumerConfirmListener implements View.OnClickListener {
	private final RegisteredAccountActivity activity;
	private final TipsDialog dialog;

	ConsumerConfirmListener(RegisteredAccountActivity activity, TipsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissing first keeps the dialog from staying over whatever the registration shows
		// next.
		dialog.dismiss();
		activity.register("", "");
	}
}
