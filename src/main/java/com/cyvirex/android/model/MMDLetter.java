/*
 * Letter record with a sender and a receiver as MMDSender, a ctime, the chat text and a chatid
 * string. Unlike MMDChat it carries both parties and an id. All fields stay null until set.
 */
package com.cyvirex.android.model;

public class MMDLetter extends MMDAppBean {
	private MMDSender sender;
	private MMDSender receiver;
	private String ctime;
	private String chat;
	/**
	 * chatid is only stored and returned here.
	 */
	private String chatid;
	public String getChatid() {
		return chatid;
	}
	public void setChatid(String chatid) {
		this.chatid = chatid;
	}
	public String getChat() {
		return chat;
	}
	
	public void setChat(String chat) {
		this.chat = chat;
	}
	
	public String getCtime() {
		return ctime;
	}
	
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public MMDSender getSender() {
		return sender;
	}

	public void setSender(MMDSender sender) {
		this.sender = sender;
	}
	public MMDSender getReceiver() {
		return receiver;
	}
	public void setReceiver(MMDSender receiver) {
		this.receiver = receiver;
	}
	
	
}
