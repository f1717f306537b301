/*
 * The class carries just the login token; the image data itself is not a field of this object.
 */
package com.cyvirex.android.webservice;

/**
* 图片上传请求（图片放在 POST 的表单里）
*/
public class MMDFileUploadRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 登录令牌
	 */
	private String access_token;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

}
