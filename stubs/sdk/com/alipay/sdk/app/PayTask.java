/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (served by no registry). pay() blocks
 * like the real one and answers in Alipay's result format. It is a billing stand-in: every payment
 * answers "not paid" (resultStatus 6001, the user left the cashier) unless a test has called
 * setPaidForTest(true) itself.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paidForTest;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Only a test calls this: the next payments answer paid (true) or not paid (false). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/**
	 * Pays the order described by orderInfo. showPayLoading is accepted for the SDK's signature.
	 */
	public String pay(String orderInfo, boolean showPayLoading) {
		if (activity == null || orderInfo == null || orderInfo.length() == 0) {
			return "resultStatus={4000};memo={订单信息错误};result={}";
		}
		if (paidForTest) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
