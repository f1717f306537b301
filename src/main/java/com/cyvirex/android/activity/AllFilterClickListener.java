/*
 * Sets the coupon's apply type to 0 and has the page update its checkboxes to match.
 */
package com.cyvirex.android.activity;

import android.view.View;

/**
 * 新建优惠券的适用范围：全部项目（applyProject "0"），三个复选框只留这一个勾上。
 */
class AllFilterClickListener implements View.OnClickListener {
	private final NewCouponActivity activity;

	AllFilterClickListener(NewCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The field is set before the UI update so both agree on 0.
		activity.applyType = 0;
		activity.selectApplyType(0);
	}
}
