package com.cyvirex.android.activities;

import java.util.TimerTask;

/**
 * After a success over client: counts it and sends the next test request over HttpURLConnection. The test
 * loop ends when the screen closes.
 */
class ClientSuccessTask extends TimerTask {

	private final TestActivity activity;

	ClientSuccessTask(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			activity.timer.cancel();
			return;
		}
		activity.attempts++;
		activity.useHttpClient = false;
		TestActivity.sendRequest(activity);
	}
}
