package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppMember;

/**
 * Response holding one member; member stays null until setMember is called.
 */
public class MmdAppCheck3rdResponse extends MmdAppApiResponse {
	private static final long serialVersionUID = -1999875986150675100L;
	private MmdAppMember member;

	/**
	 * @return the member
	 */
	public MmdAppMember getMember() {
		return member;
	}

	/**
	 * @param member
	 *            the member to set
	 */
	public void setMember(MmdAppMember member) {
		this.member = member;
	}
}
