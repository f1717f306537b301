/*
 * Records a "no" answer in the shared one-element array and closes the dialog.
 */
package com.cyvirex.android.activity;

import android.view.View;

import com.cyvirex.android.view.TipsDialog;

/**
 * 确认框的右键：记下“不同意”并关闭对话框。
 */
class DisagreeClickListener implements View.OnClickListener {
	private final RegisteredAccountActivity activity;
	private final TipsDialog dialog;
	private final boolean[] confirmed;

	DisagreeClickListener(RegisteredAccountActivity activity, TipsDialog dialog, boolean[] confirmed) {
		this.activity = activity;
		this.dialog = dialog;
		this.confirmed = confirmed;
	}

	@Override
	public void onClick(View v) {
		// Set before dismiss so listeners on the dismissal read the answer.
		confirmed[0] = false;
		dialog.dismiss();
	}
}
