/*
 * Request with three string fields, access_token, receive_mid and chat; each setter stores its
 * argument as given and each getter returns it, null until set.
 */
package com.cyvirex.android.webservice;

public class MMDSendLetterRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	private String access_token;
	private String receive_mid;
	private String chat;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getReceive_mid() {
		return receive_mid;
	}

	public void setReceive_mid(String receive_mid) {
		this.receive_mid = receive_mid;
	}

	public String getChat() {
		return chat;
	}

	public void setChat(String chat) {
		this.chat = chat;
	}

}
