package com.cyvirex.android.activities;

import java.util.TimerTask;

/**
 * After a retry over connection: counts it and sends the next test request over HttpURLConnection. The test
 * loop ends when the screen closes.
 */
class ConnectionRetryTask extends TimerTask {

	private final TestActivity activity;

	ConnectionRetryTask(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			activity.timer.cancel();
			return;
		}
		activity.retryCount++;
		activity.useHttpClient = false;
		TestActivity.sendRequest(activity);
	}
}
