package com.cyvirex.android.activities;

import java.util.TimerTask;

/** The first test request, two seconds after the screen opened. */
class TestStartTask extends TimerTask {

	private final TestActivity activity;

	TestStartTask(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TestActivity.sendRequest(activity);
	}
}
