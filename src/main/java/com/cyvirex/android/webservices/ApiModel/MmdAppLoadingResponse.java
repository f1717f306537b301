/*
 * Base for paged responses, where hasMore and lastId are ints that read 0 until set. Every
 * subclass inherits memberList through MmdAppResponseWithMemberList, so any of them can be read
 * through that interface.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppMember;

import java.io.Serializable;
import java.util.List;

/**
 * 在Request和Response继承中，继承链
 * API_RESPONSE => LOADING_RESPONSE => ...RESPONSE
 * API_REQUEST => LOADING_REQUEST => ..REQUEST
 */
public class MmdAppLoadingResponse extends MmdAppApiResponse implements MmdAppResponseWithMemberList, Serializable{

	private static final long	serialVersionUID	= 4089943931462477236L;
	private int hasMore;
	private int lastId;
	/**
	 * Stays null until set; subclasses such as the reservation and notice responses carry this
	 * list beside their own.
	 */
	private List<MmdAppMember> memberList;
	
	public int getHasMore() {
		return hasMore;
	}
	public int getLastId() {
		return lastId;
	}
	@Override
	public List<MmdAppMember> getMemberList() {
		return memberList;
	}
	public void setHasMore(int hasMore) {
		this.hasMore = hasMore;
	}
	public void setLastId(int lastId) {
		this.lastId = lastId;
	}
	public void setMemberList(List<MmdAppMember> memberList) {
		this.memberList = memberList;
	}
	
	
}
