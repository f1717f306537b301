/*
 * Request parameters for signing in with a mobile number and SMS code. The code goes in a field
 * named code, whereas the bind and change phone requests name it smscode. The type field picks
 * customer or stylist.
 */
package com.cyvirex.android.webservice;

/**
* 登录请求
*/
public class MMDLoginRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * 短信验证码
	 */
	private String code;
	/**
	 * 身份 "1" 顾客 / "2" 发型师，老用户为空
	 */
	private String type;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
