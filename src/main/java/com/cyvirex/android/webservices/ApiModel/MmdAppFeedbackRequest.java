/*
 * Request carrying one suggestion as text in content. It inherits getObjectKey unchanged, so its
 * key is just the class name.
 */
package com.cyvirex.android.webservices.ApiModel;

/**
 * A suggestion sent from the settings.
 */
public class MmdAppFeedbackRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = 5286650490824243421L;
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
