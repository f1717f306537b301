/*
 * Records the user's answer in a one-element array that the dialog's creator also holds, then
 * closes the dialog.
 */
package com.cyvirex.android.activity;

import android.view.View;

import com.cyvirex.android.view.TipsDialog;

/**
 * 确认框的左键：记下“同意”并关闭对话框。
 */
class AgreeClickListener implements View.OnClickListener {
	private final RegisteredAccountActivity activity;
	private final TipsDialog dialog;
	private final boolean[] confirmed;

	AgreeClickListener(RegisteredAccountActivity activity, TipsDialog dialog, boolean[] confirmed) {
		this.activity = activity;
		this.dialog = dialog;
		this.confirmed = confirmed;
	}

	@Override
	public void onClick(View v) {
		// The flag is set before dismiss so that code reacting to the dismissal already sees the
		// answer.
		confirmed[0] = true;
		dialog.dismiss();
	}
}
