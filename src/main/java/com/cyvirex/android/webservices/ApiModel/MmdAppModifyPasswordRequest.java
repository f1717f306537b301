/*
 * Request that changes the signed-in member's password, carrying the old and the new one as plain
 * strings. This class neither compares them nor checks their strength, and its key is just the
 * class name.
 */
package com.cyvirex.android.webservices.ApiModel;

/**
 * Changes the signed-in member's password; the old one must match.
 */
public class MmdAppModifyPasswordRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = 2774519621877352114L;
	private String oldPassword;
	private String newPassword;

	public String getOldPassword() {
		return oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
