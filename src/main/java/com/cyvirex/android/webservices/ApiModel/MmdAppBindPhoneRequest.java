package com.cyvirex.android.webservices.ApiModel;

/**
 * Binds a mobile number to the signed-in member with the SMS code sent to it.
 */
public class MmdAppBindPhoneRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = 300425949861221413L;
	private String mobile;
	private String verifyCode;

	public String getMobile() {
		return mobile;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
