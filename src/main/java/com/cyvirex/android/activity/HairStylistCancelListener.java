/*
 * Closes the stylist sign-up prompt when cancel is tapped.
 */
package com.cyvirex.android.activity;

import android.view.View;

import com.cyvirex.android.view.TipsDialog;

/**
 * 发型师注册提示框的取消键：关闭提示框，不注册。
 */
class HairStylistCancelListener implements View.OnClickListener {
	private final RegisteredAccountActivity activity;
	private final TipsDialog dialog;

	HairStylistCancelListener(RegisteredAccountActivity activity, TipsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// No request is sent and the entered fields stay.
		dialog.dismiss();
	}
}
