/*
 * Request for one page of a member's follow or fan list, selected by followType and memberType,
 * with lastId and pageSize inherited from the loading request.
 */
package com.cyvirex.android.webservices.ApiModel;

/**
 * 我的关注/粉丝列表  request
 *
 */
public class MmdAppFriendListRequest extends MmdAppLoadingRequest {

	private static final long	serialVersionUID	= -7248176439797147387L;
	private int followType;
	private int memberId;
	private int memberType;
	private int page;
	public int getFollowType() {
		return followType;
	}
	public int getMemberId() {
		return memberId;
	}
	public int getMemberType() {
		return memberType;
	}
	@Override
	public String getObjectKey() {
		// Page is left out of the key, so every page of one list shares it. For example,
		// followType 1, memberId 42 and memberType 2 give the parent key plus "_1_42_2".
		return super.getObjectKey() + "_" 
			+ followType + "_"
			+ memberId + "_"
			+ memberType;
	}
	public int getPage() {
		return page;
	}
	public void setFollowType(int followType) {
		this.followType = followType;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}
	public void setPage(int page) {
		this.page = page;
	}
	
	
}
