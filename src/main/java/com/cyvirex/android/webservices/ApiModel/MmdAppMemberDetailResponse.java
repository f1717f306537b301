/*
 * Response with a member's detail: the member, a member list, works, the last reservation and the
 * last barber comment. It implements MmdAppResponseWithMemberList directly on the plain API
 * response, so it carries its own memberList and has no hasMore or lastId fields.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppReservation;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.model.MmdAppTwitterComment;

import java.util.List;

public class MmdAppMemberDetailResponse extends MmdAppApiResponse implements MmdAppResponseWithMemberList{

	private static final long	serialVersionUID	= 6975267400366125677L;
	private MmdAppTwitterComment lastBarberComment;
	private MmdAppReservation lastReservation;
	private MmdAppMember member;
	/**
	 * Returned through the interface getter, so code handling any MmdAppResponseWithMemberList
	 * reads this list the same way as the list in the loading responses.
	 */
	private List<MmdAppMember> memberList;
	private List<MmdAppTwitter> worksList;
	public MmdAppTwitterComment getLastBarberComment() {
		return lastBarberComment;
	}
	public MmdAppReservation getLastReservation() {
		return lastReservation;
	}
	public MmdAppMember getMember() {
		return member;
	}
	@Override
	public List<MmdAppMember> getMemberList() {
		return memberList;
	}
	public List<MmdAppTwitter> getWorksList() {
		return worksList;
	}
	public void setLastBarberComment(MmdAppTwitterComment lastBarberComment) {
		this.lastBarberComment = lastBarberComment;
	}
	public void setLastReservation(MmdAppReservation lastReservation) {
		this.lastReservation = lastReservation;
	}
	public void setMember(MmdAppMember member) {
		this.member = member;
	}
	public void setMemberList(List<MmdAppMember> memberList) {
		this.memberList = memberList;
	}
	public void setWorksList(List<MmdAppTwitter> worksList) {
		this.worksList = worksList;
	}
	
}
