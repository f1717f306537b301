/*
 * Updates the badge and side menu from conversationCount when message 1 arrives.
 */
package com.cyvirex.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 首页：会话数读出后（消息 1）在头像角标上显示未读数，没有时隐藏，并刷新侧滑菜单。
 */
class ConversationHandler extends Handler {
	private final HomeActivity activity;

	ConversationHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored.
		if (msg.what != 1) {
			return;
		}
		int count = activity.conversationCount;
		// Zero or a negative count hides the badge.
		if (count > 0) {
			activity.indicateImg.setText(String.valueOf(count));
			activity.indicateImg.setVisibility(View.VISIBLE);
		} else {
			activity.indicateImg.setVisibility(View.GONE);
		}
		// The menu adapter may not exist yet, so it is refreshed only when set.
		if (activity.navigationAdapter != null) {
			activity.navigationAdapter.notifyDataSetChanged();
		}
	}
}
