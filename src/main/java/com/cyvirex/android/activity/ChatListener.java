/*
 * Opens the profile page for whoever's avatar is tapped in the chat screen.
 */
package com.cyvirex.android.activity;

import android.content.Intent;

import com.easemob.easeui.ui.EaseChatFragment;

/**
 * 聊天页：点对方头像打开对方的发型师主页。
 */
class ChatListener implements EaseChatFragment.EaseChatFragmentListener {
	private final ChatActivity activity;

	ChatListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAvatarClick(String username) {
		Intent intent = new Intent(activity, HairdoInfoActivity.class);
		// The chat user name is used as the profile's target id.
		intent.putExtra("targetId", username);
		activity.startActivity(intent);
	}
}
