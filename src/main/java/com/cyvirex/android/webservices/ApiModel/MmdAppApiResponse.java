package com.cyvirex.android.webservices.ApiModel;

import java.io.Serializable;

/**
 * 在Request和Response继承中，继承链
 * API_RESPONSE => LOADING_RESPONSE => ...RESPONSE
 * API_REQUEST => LOADING_REQUEST => ..REQUEST
 * Every answer carries a status beside its payload fields: code 0 is success, any other code comes
 * with the reason in msg.
 */
public class MmdAppApiResponse implements Serializable {
	private static final long serialVersionUID = 2203375021385069581L;
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isSuccess() {
		return code == 0;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
