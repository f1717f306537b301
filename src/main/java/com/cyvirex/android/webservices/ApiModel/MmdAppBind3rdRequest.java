/*
 * Request payload for binding an external account to a member: the member's int id and an
 * MmdAppWeiboMember describing that account. Both are set independently, and memberId defaults to
 * 0.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppWeiboMember;

public class MmdAppBind3rdRequest extends MmdAppApiRequest {
	private static final long serialVersionUID = 7244965566293277066L;
	private int memberId;
	private MmdAppWeiboMember weiboMember;

	public int getMemberId() {
		return memberId;
	}

	public MmdAppWeiboMember getWeiboMember() {
		return weiboMember;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setWeiboMember(MmdAppWeiboMember weiboMember) {
		this.weiboMember = weiboMember;
	}
}
