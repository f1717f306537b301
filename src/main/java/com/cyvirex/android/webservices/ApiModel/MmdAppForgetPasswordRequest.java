package com.cyvirex.android.webservices.ApiModel;

/**
 * Asks for a new password to be sent to the account's e-mail address.
 */
public class MmdAppForgetPasswordRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = 7889126760073516830L;
	private String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
