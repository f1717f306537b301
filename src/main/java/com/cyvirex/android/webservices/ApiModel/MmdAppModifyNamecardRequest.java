/*
 * Request carrying an edited member object; the field is public, so it can be read or written
 * without the accessors.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppMember;

public class MmdAppModifyNamecardRequest extends MmdAppApiRequest {

	private static final long	serialVersionUID	= -7910805910547823774L;
	public MmdAppMember member;
	public MmdAppMember getMember() {
		return member;
	}
	public void setMember(MmdAppMember member) {
		this.member = member;
	}

	
	
}
