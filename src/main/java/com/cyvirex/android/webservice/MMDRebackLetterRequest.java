/*
 * Request holding access_token and receive_mid as strings; setters store values unchanged and
 * getters return null for any field not yet set.
 */
package com.cyvirex.android.webservice;

public class MMDRebackLetterRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	private String access_token;
	private String receive_mid;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getReceive_mid() {
		return receive_mid;
	}

	public void setReceive_mid(String receive_mid) {
		this.receive_mid = receive_mid;
	}

}
