/*
 * Stand-in for the Easemob chat SDK's com.easemob.chat.EMMessage (served by no registry): one text
 * message between two chat users. getUserName() is the other party of the conversation it belongs
 * to (the sender of a received message, the receiver of a sent one).
 */
package com.easemob.chat;

public class EMMessage {

	long msgId;
	String from;
	String to;
	long msgTime;
	boolean received;
	private final TextMessageBody body;

	EMMessage(TextMessageBody body) {
		this.body = body;
	}

	/** A text message to send to the given user with EMChatManager.sendMessage. */
	public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
		EMMessage message = new EMMessage(new TextMessageBody(content));
		message.to = toChatUsername;
		message.msgTime = System.currentTimeMillis();
		return message;
	}

	public TextMessageBody getBody() {
		return body;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getUserName() {
		return received ? from : to;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
