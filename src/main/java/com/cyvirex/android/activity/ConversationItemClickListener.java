/*
 * Opens the chat page for a tapped conversation.
 */
package com.cyvirex.android.activity;

import android.content.Intent;

import com.easemob.chat.EMConversation;
import com.easemob.easeui.ui.EaseConversationListFragment;

/**
 * 私信列表：点一个会话打开与对方的聊天页。
 */
class ConversationItemClickListener implements EaseConversationListFragment.EaseConversationListItemClickListener {
	private final CallRecordsActivity activity;

	ConversationItemClickListener(CallRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListItemClicked(EMConversation conversation) {
		Intent intent = new Intent(activity, ChatActivity.class);
		// The conversation's user name is sent as "userId" for the chat page to read.
		intent.putExtra("userId", conversation.getUserName());
		activity.startActivity(intent);
	}
}
