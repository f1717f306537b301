package com.cyvirex.android.activities;

import java.util.TimerTask;

/**
 * After a retry over client: counts it and sends the next test request over HttpClient. The test
 * loop ends when the screen closes.
 */
class ClientRetryTask extends TimerTask {

	private final TestActivity activity;

	ClientRetryTask(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			activity.timer.cancel();
			return;
		}
		activity.retryCount++;
		activity.useHttpClient = true;
		TestActivity.sendRequest(activity);
	}
}
