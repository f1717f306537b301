package com.cyvirex.android.activities;

import java.util.TimerTask;

/**
 * After a success over connection: counts it and sends the next test request over HttpClient. The test
 * loop ends when the screen closes.
 */
class ConnectionSuccessTask extends TimerTask {

	private final TestActivity activity;

	ConnectionSuccessTask(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			activity.timer.cancel();
			return;
		}
		activity.attempts++;
		activity.useHttpClient = true;
		TestActivity.sendRequest(activity);
	}
}
