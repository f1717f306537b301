/*
 * Request payload for asking a question: it carries the question text and a client-side creation
 * time stored as an int, on top of the fields inherited from MmdAppApiRequest.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppAskQuestionRequest extends MmdAppApiRequest {
	private static final long serialVersionUID = 7985714564860295140L;
	private int clientCreatetime;
	private String content;

	public int getClientCreatetime() {
		return clientCreatetime;
	}

	public String getContent() {
		return content;
	}

	public void setClientCreatetime(int clientCreatetime) {
		this.clientCreatetime = clientCreatetime;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
