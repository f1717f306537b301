/*
 * Response carrying back one member object, which stays null until setMember is called.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppMember;

/**
 * 修改个人资料response
 *
 */
public class MmdAppModifyNamecardResponse extends MmdAppApiResponse {

	private static final long	serialVersionUID	= 5570838689322875715L;
	private MmdAppMember member;

	public MmdAppMember getMember() {
		return member;
	}

	public void setMember(MmdAppMember member) {
		this.member = member;
	}

}
