package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppQuestion;

import java.util.List;

/**
 * Extends MmdAppApiResponse, not MmdAppLoadingResponse, yet exposes memberList through
 * MmdAppResponseWithMemberList; getMemberList returns the stored list, null until set.
 */
public class MmdAppFindQuestionResponse extends MmdAppApiResponse implements
		MmdAppResponseWithMemberList {
	private static final long serialVersionUID = -174888987335067543L;
	private List<MmdAppMember> memberList;

	private MmdAppQuestion question;

	/**
	 * @return the memberList
	 */
	@Override
	public List<MmdAppMember> getMemberList() {
		return memberList;
	}

	/**
	 * @return the question
	 */
	public MmdAppQuestion getQuestion() {
		return question;
	}

	/**
	 * @param memberList
	 *            the memberList to set
	 */
	public void setMemberList(List<MmdAppMember> memberList) {
		this.memberList = memberList;
	}

	/**
	 * @param question
	 *            the question to set
	 */
	public void setQuestion(MmdAppQuestion question) {
		this.question = question;
	}
}
