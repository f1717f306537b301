/*
 * Request parameters for asking for a registration SMS code, carrying only the mobile number.
 */
package com.cyvirex.android.webservice;

/**
* 获取注册短信验证码请求
*/
public class MMDRegistSMSVerifyCodeRequest extends MMDApiRequest {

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
