/*
 * Request with a mobile number String and an int isRetry flag. Both are passed through without any
 * validation.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppSMSVerifyCodeRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = -2204196391653634841L;
	
	private String mobile;
	/**
	 * Held as an int rather than a boolean, so any value is accepted. It is 0 until set.
	 */
	private int isRetry;
	
	public int getIsRetry() {
		return isRetry;
	}

	public String getMobile() {
		return mobile;
	}

	public void setIsRetry(int isRetry) {
		this.isRetry = isRetry;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
