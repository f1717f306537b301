/*
 * Registration request holding a member and a separate MmdAppWeiboMember. Each is set on its own,
 * so either may be null when the request is built, and the class names Serializable in its own
 * declaration.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppWeiboMember;

import java.io.Serializable;

/**
 * 注册request
 *
 */
public class MmdAppRegisterRequest extends MmdAppApiRequest implements Serializable {

	private static final long	serialVersionUID	= -7649310065532803240L;
	
	private MmdAppMember member;
	private MmdAppWeiboMember weiboMember;


	public MmdAppMember getMember() {
		return member;
	}
	
	public MmdAppWeiboMember getWeiboMember() {
		return weiboMember;
	}
	
	public void setMember(MmdAppMember member) {
		this.member = member;
	}
	
	public void setWeiboMember(MmdAppWeiboMember weiboMember) {
		this.weiboMember = weiboMember;
	}


}
