package com.cyvirex.android.controller;

/**
 * An answer whose status is not success: the message is the server's reason, for the screen to
 * show.
 */
public class ApiException extends Exception {
	private static final long serialVersionUID = 4315718412917140823L;
	private final int code;

	public ApiException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
