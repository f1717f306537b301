package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppMember;

/**
 * Response carrying a member; member stays null until setMember is called.
 */
public class MmdAppBind3rdResponse extends MmdAppApiResponse {
	private static final long serialVersionUID = -7642106187816564739L;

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
