/*
 * Loading request for a chat list, filtered by an int messageType and a page number; unlike the
 * detail request, it does not override getObjectKey.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppChatListRequest extends MmdAppLoadingRequest {
	private static final long serialVersionUID = 2700297289541323980L;
	private int messageType;
	private int page;

	public int getMessageType() {
		return messageType;
	}

	public int getPage() {
		return page;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
