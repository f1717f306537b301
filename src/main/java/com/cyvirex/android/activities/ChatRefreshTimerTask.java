package com.cyvirex.android.activities;

import java.util.TimerTask;

/** Runs the scroll to the newest message on the UI thread once the list has its first data. */
class ChatRefreshTimerTask extends TimerTask {

	private final ChatListActivity activity;
	private final ChatRefreshAction action;

	ChatRefreshTimerTask(ChatListActivity activity, ChatRefreshAction action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void run() {
		activity.runOnUiThread(action);
	}
}
