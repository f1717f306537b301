/*
 * Registration response returning one member, null until set, and it names Serializable beside its
 * base response class.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppMember;

import java.io.Serializable;

/**
 * 注册response
 *
 */
public class MmdAppRegisterResponse extends MmdAppApiResponse implements
		Serializable {

	private static final long serialVersionUID = -2859252996708377436L;
	private MmdAppMember member;

	public MmdAppMember getMember() {
		return member;
	}

	public void setMember(MmdAppMember member) {
		this.member = member;
	}

}
