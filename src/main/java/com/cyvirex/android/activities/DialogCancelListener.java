package com.cyvirex.android.activities;

import android.content.DialogInterface;

/** Cancelling the dialog drops the request it covers (the like, or the chat message). */
class DialogCancelListener implements DialogInterface.OnCancelListener {

	private ImageDetailActivity imageDetail;
	private ChatListActivity chatList;

	DialogCancelListener(ImageDetailActivity activity) {
		this.imageDetail = activity;
	}

	DialogCancelListener(ChatListActivity activity) {
		this.chatList = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (imageDetail != null) {
			imageDetail.controller.cancelRequest();
		} else {
			chatList.chatController.cancelRequests();
		}
	}
}
