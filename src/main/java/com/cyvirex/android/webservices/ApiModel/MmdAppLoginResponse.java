/*
 * Login response holding one member: the no-argument constructor leaves member null for a later
 * setMember call, while the other constructor fills it at once.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppMember;

import java.io.Serializable;

/**
 * 登录response
 *
 */
public class MmdAppLoginResponse extends MmdAppApiResponse implements Serializable{

	private static final long	serialVersionUID	= -3597305520376635064L;
	private MmdAppMember member;

	
	public MmdAppLoginResponse(){
	}

	public MmdAppLoginResponse(MmdAppMember member){
		this.member = member;
	}

	public MmdAppMember getMember() {
		return member;
	}


	public void setMember(MmdAppMember member) {
		this.member = member;
	}

}
