/*
 * Runs a login-by-weibo-id request and passes the outcome to an activity listener.
 * sendWeiLoginRequest builds and tags the request and hands it to ConnectionUtil with this object
 * as callback. onSuccess and onFailure then report back under the same tag. A successful login
 * stores the returned member both here and as the cached current member before success is
 * reported.
 */
package com.cyvirex.android.service;

import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.listener.MMDApiRequestListener;
import com.cyvirex.android.model.MMDMember;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.utils.net.ConnectionUtil;
import com.cyvirex.android.webservice.MMDApiRequest;
import com.cyvirex.android.webservice.MMDApiResponse;
import com.cyvirex.android.webservice.MMDWeiLoginRequest;
import com.cyvirex.android.webservice.MMDWeiLoginResponse;

public class MmdWeiboCtr implements MMDApiRequestListener {
	public static final String MmdWeiLoginRequestTag = "MmdWeiLoginRequestTag";
	private MMDMember member;
	private MMDActivityListener ctxListener;
	
	
	public MMDMember getMember() {
		return member;
	}

	public void setMember(MMDMember member) {
		this.member = member;
	}

	public MmdWeiboCtr(MMDActivityListener ctxListener) {
		this.ctxListener = ctxListener;
	}

	public void sendWeiLoginRequest(String weiboid) {
		MMDWeiLoginRequest req = new MMDWeiLoginRequest();
		req.setWeiboid(weiboid);
		req.setRequestTag(MmdWeiLoginRequestTag);
		ConnectionUtil.getUrl(req, this, false);
	}

	@Override
	public void onSuccess(MMDApiResponse result, MMDApiRequest request, String content) {
		// Only this tag is checked; a response carrying any other tag is reported as success
		// without being examined.
		if (request.getRequestTag().equals(MmdWeiLoginRequestTag)) {
			if (result instanceof MMDWeiLoginResponse) {
				MMDWeiLoginResponse mResponse = (MMDWeiLoginResponse) result;
				if (mResponse != null) {
					MMDMember member = mResponse.getData();
					if (member != null) {
						setMember(member);
						
						// The cache is updated before onAPIDataSuccess, so the listener can read
						// the new current member.
						MemberCache.getInstance().resetCurrentMember();
						MemberCache.getInstance().setCurrentMember(member);
						
						ctxListener.onAPIDataSuccess(request.getRequestTag());
						return;
					}
				}
			}
			// A wrong response type or a null member falls through to this failure under the login
			// tag.
			ctxListener.onAPIDataFailure("数据异常", request.getRequestTag());
			return;
		}
		ctxListener.onAPIDataSuccess(request.getRequestTag());
	}

	@Override
	public void onFailure(String error, MMDApiRequest request) {
		ctxListener.onAPIDataFailure(error, request.getRequestTag());
	}
}
