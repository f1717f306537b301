/*
 * Sets applyType to 1 and asks the activity to update the boxes for type 1; the tapped view itself
 * is not read.
 */
package com.cyvirex.android.activity;

import android.view.View;

/**
 * 新建优惠券的适用范围：洗剪吹（applyProject "1"），三个复选框只留这一个勾上。
 */
class XjcFilterClickListener implements View.OnClickListener {
	private final NewCouponActivity activity;

	XjcFilterClickListener(NewCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyType = 1;
		activity.selectApplyType(1);
	}
}
