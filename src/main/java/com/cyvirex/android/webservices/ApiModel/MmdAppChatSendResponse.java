/*
 * Response to sending a chat, holding an MmdAppChat that stays null until setChat is called.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppChat;

public class MmdAppChatSendResponse extends MmdAppApiResponse {
	private static final long serialVersionUID = -198666951725186852L;
	private MmdAppChat chat;

	public MmdAppChat getChat() {
		return chat;
	}

	public void setChat(MmdAppChat chat) {
		this.chat = chat;
	}
}
