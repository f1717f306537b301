/*
 * Request naming a member by memberId together with a followStatus; both ints stay 0 until set,
 * and nothing else is added to the base request.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppFollowRequest extends MmdAppApiRequest {

	private static final long	serialVersionUID	= 2047305599229272753L;
	private int followStatus;
	private int memberId;
	public int getFollowStatus() {
		return followStatus;
	}
	public int getMemberId() {
		return memberId;
	}
	public void setFollowStatus(int followStatus) {
		this.followStatus = followStatus;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	
	

}
