package com.cyvirex.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The polling service found new chat messages: the open chat fetches the newer ones. */
class ChatBroadcastReceiver extends BroadcastReceiver {

	private final ChatListActivity activity;

	ChatBroadcastReceiver(ChatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.chatController.requestChats(0, 1);
	}
}
