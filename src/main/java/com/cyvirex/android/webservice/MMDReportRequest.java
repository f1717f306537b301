/*
 * Request parameters for reporting a work: the login token, the id of a single work image in
 * workid, and the reason as free text in content. It names one image, unlike MMDDeleteWorkRequest,
 * which acts on a whole work group.
 */
package com.cyvirex.android.webservice;

/**
* 举报作品请求
*/
public class MMDReportRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 登录令牌
	 */
	private String access_token;
	/**
	 * 作品图片ID
	 */
	private String workid;
	/**
	 * 举报理由
	 */
	private String content;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getWorkid() {
		return workid;
	}

	public void setWorkid(String workid) {
		this.workid = workid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
