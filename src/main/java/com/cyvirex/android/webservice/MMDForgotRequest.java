/*
 * Request parameters for asking for an SMS login code, carrying just the mobile number.
 */
package com.cyvirex.android.webservice;

/**
* 获取登录短信验证码请求
*/
public class MMDForgotRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 手机号
	 */
	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
