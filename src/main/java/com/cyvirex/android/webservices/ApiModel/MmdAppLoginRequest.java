/*
 * Request that signs in with email and password, both plain strings. getObjectKey is not
 * overridden, so every instance shares the key "MmdAppLoginRequest".
 */
package com.cyvirex.android.webservices.ApiModel;

/**
 * Signs in with an e-mail address and password.
 */
public class MmdAppLoginRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = 8111357712657234095L;
	private String email;
	private String password;

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
