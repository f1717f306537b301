/*
 * Always opens the payment result page with alipay_flag set. It closes the checkout page only
 * after a success, so after a failure the checkout page stays below the result page.
 */
package com.cyvirex.android.activity;

import android.content.Intent;

import com.cyvirex.android.pay.OnlinePay;

/**
 * 订单结算的支付宝支付结果：打开支付结果页（alipay_pay_flag 0 成功、1 失败）；成功时关闭结算页。
 */
class OnlinePayListener implements OnlinePay.onlinePayCallBack {
	private final CleanAccountActivity activity;

	OnlinePayListener(CleanAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getSubmit(boolean isSuc) {
		Intent intent = new Intent(activity, HairdoIndnetInfoActivity.class);
		intent.putExtra("alipay_flag", true);
		intent.putExtra("alipay_pay_flag", isSuc ? 0 : 1);
		activity.startActivity(intent);
		if (isSuc) {
			activity.finish();
		}
	}
}
