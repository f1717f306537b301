package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppMember;

/**
 * Response to a barber application; member stays null until setMember is called.
 */
public class MmdAppBarberApplyResponse extends MmdAppApiResponse {
	private static final long serialVersionUID = -8873000125679741216L;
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
