/*
 * Stand-in for the Easemob chat SDK's com.easemob.exceptions.EaseMobException (served by no
 * registry): a chat call the server refused or could not be reached for.
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public EaseMobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
