/*
 * The constructor alone starts the payment: order text is built on the caller's thread,
 * PayTask.pay runs on a new thread, and the outcome is posted to the main looper.
 */
package com.cyvirex.android.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝付款：构造即发起，结果（resultStatus 9000 为成功）在主线程交给 onlinePayCallBack。
 */
public class OnlinePay {

	/** 付款结果 */
	public interface onlinePayCallBack {
		void getSubmit(boolean isSuc);
	}

	public OnlinePay(final Activity activity, String orderId, float money, final onlinePayCallBack callBack) {
		// Locale.US keeps a dot as the decimal mark whatever the device locale, e.g. 12.5f becomes
		// "12.50".
		final String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"美发订单\"&total_fee=\""
				+ String.format(java.util.Locale.US, "%.2f", money) + "\"";
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				final boolean success = result != null && result.contains("resultStatus={9000}");
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callBack != null) {
							callBack.getSubmit(success);
						}
					}
				});
			}
		}).start();
	}
}
