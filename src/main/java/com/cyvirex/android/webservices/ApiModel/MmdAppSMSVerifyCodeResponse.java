package com.cyvirex.android.webservices.ApiModel;

/**
 * The code went out; it travels by SMS only.
 */
public class MmdAppSMSVerifyCodeResponse extends MmdAppApiResponse {

	private static final long serialVersionUID = 6445901846042706646L;
}
