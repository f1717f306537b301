/*
 * Response carrying a recommend flag, a member list and a talent list. getMemberList implements
 * MmdAppResponseWithMemberList, so code written against that interface can read members from this
 * response without knowing its type.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppTalent;

import java.util.List;

public class MmdAppTalentResponse extends MmdAppApiResponse implements MmdAppResponseWithMemberList {
	private static final long serialVersionUID = -5516219519783298982L;
	private int isRecommend;
	private List<MmdAppMember> memberList;
	private List<MmdAppTalent> talentList;

	public int getIsRecommend() {
		return isRecommend;
	}

	@Override
	public List<MmdAppMember> getMemberList() {
		return memberList;
	}

	public List<MmdAppTalent> getTalentList() {
		return talentList;
	}

	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}

	public void setMemberList(List<MmdAppMember> memberList) {
		this.memberList = memberList;
	}

	public void setTalentList(List<MmdAppTalent> talentList) {
		this.talentList = talentList;
	}
}
