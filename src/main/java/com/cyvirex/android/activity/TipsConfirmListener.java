/*
 * The dialog is dismissed before the activity finishes. The result intent pairs code 100 with the
 * extra isFromAttestation set to true.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.view.View;

import com.cyvirex.android.view.TipsDialog;

/**
 * 认证申请已提交的提示框确定键：关闭提示框，告诉“我的账户”重新读取认证状态（结果码 100）并关闭认证页。
 */
class TipsConfirmListener implements View.OnClickListener {
	private final AuthenticationActivity activity;
	private final TipsDialog dialog;

	TipsConfirmListener(AuthenticationActivity activity, TipsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent data = new Intent();
		data.putExtra("isFromAttestation", true);
		// The result must be set before finish for the calling screen to receive it.
		activity.setResult(100, data);
		activity.finish();
	}
}
