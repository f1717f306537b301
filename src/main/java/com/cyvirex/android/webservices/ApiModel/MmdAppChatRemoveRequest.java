/*
 * Request payload for removing a chat, naming the chat id together with the receiver and question
 * ids of its thread, the same pair MmdAppChatDetailRequest puts in its key.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppChatRemoveRequest extends MmdAppApiRequest {
	private static final long serialVersionUID = -6128144946805193890L;
	private int chatId;
	private int questionId;
	private int receiverId;

	public int getChatId() {
		return chatId;
	}

	public int getQuestionId() {
		return questionId;
	}

	public int getReceiverId() {
		return receiverId;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public void setReceiverId(int receiverId) {
		this.receiverId = receiverId;
	}
}
