/*
 * Finishes the settlement page when its back button is clicked.
 */
package com.cyvirex.android.activity;

import android.view.View;

/**
 * 订单结算页的返回键：关闭结算页。
 */
class CleanAccountBackListener implements View.OnClickListener {
	private final CleanAccountActivity activity;

	CleanAccountBackListener(CleanAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
