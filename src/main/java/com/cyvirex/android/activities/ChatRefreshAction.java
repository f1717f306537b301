package com.cyvirex.android.activities;

/** Shows the newest message (the list's end when it is in time order, else its top). */
class ChatRefreshAction implements Runnable {

	private final ChatListActivity activity;

	ChatRefreshAction(ChatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.chatAdapter == null) {
			return;
		}
		if (activity.chatController.getListOrder() == 0) {
			activity.chatListView.setSelection(activity.chatAdapter.getCount() - 1);
		} else {
			activity.chatListView.setSelection(0);
		}
	}
}
