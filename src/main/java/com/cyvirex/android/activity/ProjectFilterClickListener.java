/*
 * Stores 2 as the activity's applyType and passes the same value to selectApplyType.
 */
package com.cyvirex.android.activity;

import android.view.View;

/**
 * 新建优惠券的适用范围：其它项目（applyProject "2"），三个复选框只留这一个勾上。
 */
class ProjectFilterClickListener implements View.OnClickListener {
	private final NewCouponActivity activity;

	ProjectFilterClickListener(NewCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyType = 2;
		activity.selectApplyType(2);
	}
}
