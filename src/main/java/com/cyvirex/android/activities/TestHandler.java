package com.cyvirex.android.activities;

import android.os.Handler;
import android.os.Message;

import com.cyvirex.android.util.ToastUtils;

/** Shows each test result: message 0 success, 1 failure, with the counts so far. */
class TestHandler extends Handler {

	private final TestActivity activity;

	TestHandler(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String transport = activity.useHttpClient ? "HttpClient" : "HttpURLConnection";
		ToastUtils.showText((msg.what == 0 ? "成功 " : "失败 ") + transport + " 次数 " + activity.attempts
				+ " 重试 " + activity.retryCount);
	}
}
