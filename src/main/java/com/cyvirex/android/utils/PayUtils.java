/*
 * Hands a payment to the WeChat client: the constructor creates and registers an IWXAPI for the
 * app id, and pay fills a PayReq and sends it, returning before the user has paid.
 */
package com.cyvirex.android.utils;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：把订单交给微信客户端付款（金额以分计）。付款结果由微信回到应用，页面在 onResume 里处理。
 */
public class PayUtils {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private final Activity activity;
	private final IWXAPI api;

	public PayUtils(Activity activity) {
		this.activity = activity;
		api = WXAPIFactory.createWXAPI(activity, APP_ID);
		api.registerApp(APP_ID);
	}

	/**
	 * 发起付款；没有装微信时提示
	 */
	public void pay(int amountFen, String orderId) {
		if (!api.isWXAppInstalled()) {
			ToastUtils.toast(activity, "请先安装微信");
			return;
		}
		PayReq req = new PayReq();
		req.appId = APP_ID;
		// orderId is placed in prepayId, the field the WeChat client uses to identify the prepaid
		// order.
		req.prepayId = orderId;
		req.packageValue = "Sign=WXPay";
		// nanoTime gives a different nonce on each call; timeStamp is in seconds, not
		// milliseconds.
		req.nonceStr = String.valueOf(System.nanoTime());
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// extData carries the amount in fen as text, e.g. 1999 for 19.99 yuan.
		req.extData = String.valueOf(amountFen);
		api.sendReq(req);
	}
}
