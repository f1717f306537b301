package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

/**
 * The contacts button: the member's follow lists, where a tap on a member opens the chat with
 * him (next action 2).
 */
class MessageButtonListener implements View.OnClickListener {

	private final MessageListActivity activity;

	MessageButtonListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		openContacts(activity);
	}

	static void openContacts(MessageListActivity activity) {
		Intent intent = new Intent("com.cyvirex.android.EntryMemberList");
		intent.putExtra("com.cyvirex.android.EntryMemberList", 1);
		intent.putExtra("INTENT_TAG_MEMBER_LIST_NEXT_ACTION", 2);
		activity.startActivity(intent);
	}
}
