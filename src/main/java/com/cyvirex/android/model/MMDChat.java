/*
 * Chat record holding an MMDSender, a ctime string and the chat text, all null until set.
 * classType is inherited from MMDAppBean.
 */
package com.cyvirex.android.model;

public class MMDChat extends MMDAppBean {
	private MMDSender sender;
	private String ctime;
	private String chat;
	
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
	
	
}
