/*
 * setEmail stores the address and loginWithPassword sends it with the password, so setEmail must
 * come first or the request is built with a null e-mail.
 */
package com.cyvirex.android.controller;

import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoginRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoginResponse;

/**
 * Signs in by e-mail and password (tag kLoginRequestTag); the member the server answers with
 * becomes the session's.
 */
public class LoginEmailController extends BaseController {

	private String email;

	public LoginEmailController(RequestCallback callback) {
		super(callback);
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void loginWithPassword(String password) {
		MmdAppLoginRequest request = new MmdAppLoginRequest();
		request.setEmail(email);
		request.setPassword(password);
		send("kLoginRequestTag", request);
	}

	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		// The member is handed to the session with no null check, and the answer is cast without
		// checking the tag.
		UserSession.getInstance().setMember(((MmdAppLoginResponse) response).getMember());
	}
}
