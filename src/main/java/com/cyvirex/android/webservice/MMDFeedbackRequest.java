/*
 * Request parameters for sending feedback: the text in content and the sender's login token in
 * access_token. No length limit or content check is applied here.
 */
package com.cyvirex.android.webservice;

/**
* 意见反馈请求
*/
public class MMDFeedbackRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 登录令牌
	 */
	private String access_token;
	/**
	 * 内容
	 */
	private String content;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
