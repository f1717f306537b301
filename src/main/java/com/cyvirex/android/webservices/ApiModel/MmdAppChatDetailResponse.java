/*
 * Loading response for a chat thread: the list of MmdAppChat messages plus an int firstId, the
 * same field name the detail request carries. The list may be null if setChatList was never
 * called.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppChat;

import java.util.List;

public class MmdAppChatDetailResponse extends MmdAppLoadingResponse {
	private static final long serialVersionUID = -8054458215817672737L;
	private List<MmdAppChat> chatList;
	private int firstId;

	public List<MmdAppChat> getChatList() {
		return chatList;
	}

	public int getFirstId() {
		return firstId;
	}

	public void setChatList(List<MmdAppChat> chatList) {
		this.chatList = chatList;
	}

	public void setFirstId(int firstId) {
		this.firstId = firstId;
	}
}
