/*
 * Sends the chat input and the attached image path through the activity's chatController, then
 * shows the sending dialog.
 */
package com.cyvirex.android.activities;

import android.view.View;

import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;

/** Sends the typed text and the attached picture, if any (kChatSendRequestTag). */
class SendClickListener implements View.OnClickListener {

	private final ChatListActivity activity;

	SendClickListener(ChatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.inputEdit.getText().toString().trim();
		// Text and picture are checked together, so a picture with no text is still sent.
		if (StringUtils.isEmpty(text) && StringUtils.isEmpty(activity.imagePath)) {
			ToastUtils.show("请输入内容");
			return;
		}
		activity.chatController.send(text, activity.imagePath);
		// The dialog is shown after the send is started, and it stays up until the activity's own
		// code closes it.
		activity.sendDialog.show();
	}
}
