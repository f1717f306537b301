/*
 * Request payload for sending one chat message, wrapping the MmdAppChat to send; the matching
 * response returns an MmdAppChat the same way.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppChat;

public class MmdAppChatSendRequest extends MmdAppApiRequest {
	private static final long serialVersionUID = 2775120349520567176L;
	private MmdAppChat chat;

	public MmdAppChat getChat() {
		return chat;
	}

	public void setChat(MmdAppChat chat) {
		this.chat = chat;
	}
}
