/*
 * Pairs a sender id with a chat count, with getters and setters only; both stay 0 until set.
 */
package com.cyvirex.android.model;

public class MmdAppChatValue extends MmdAppBean {
	private static final long serialVersionUID = -7159839864787760751L;
	private int chatCount;
	private int senderId;
	
	public int getChatCount() {
		return chatCount;
	}
	
	public int getSenderId() {
		return senderId;
	}
	
	public void setChatCount(int chatCount) {
		this.chatCount = chatCount;
	}
	
	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}
	
}
