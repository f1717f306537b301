/*
 * Request payload for checking an external account, carrying only the MmdAppWeiboMember; unlike
 * the bind request, it has no member id.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppWeiboMember;

public class MmdAppCheck3rdRequest extends MmdAppApiRequest {
	private static final long serialVersionUID = -2702434437912430876L;
	private MmdAppWeiboMember weiboMember;

	public MmdAppWeiboMember getWeiboMember() {
		return weiboMember;
	}

	public void setWeiboMember(MmdAppWeiboMember weiboMember) {
		this.weiboMember = weiboMember;
	}
}
