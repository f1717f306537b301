/*
 * Closes the delete prompt when cancel is tapped, with no other effect.
 */
package com.cyvirex.android.activity;

import android.view.View;

import com.cyvirex.android.view.TipsDialog;

/**
 * 删除作品提示框的取消键：关闭提示框，作品保留。
 */
class DeleteCancelListener implements View.OnClickListener {
	private final HairdoWorkInfoActivity activity;
	private final TipsDialog dialog;

	DeleteCancelListener(HairdoWorkInfoActivity activity, TipsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// No request is sent, so nothing is deleted.
		dialog.dismiss();
	}
}
