/*
 * requestDetail, or load, which only calls it, asks for the held member's openId with the notice
 * id and a page size of 20. The answer's member replaces the held one, goes into the cache and,
 * when it is the signed-in member, into the session too. The works list is refilled from each
 * answer.
 */
package com.cyvirex.android.controller;

import com.cyvirex.android.account.CacheManager;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppMemberDetailRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppMemberDetailResponse;

import java.util.ArrayList;

/**
 * One member's page: the member and the newest works (tag kGetMemberDetailRequestTag). Opening it
 * from a notice passes the notice's id, which the server marks read.
 */
public class MemberDetailController extends BaseController {

	private MmdAppMember member;
	/**
	 * 0 when built with the three-argument-free constructor, that is, when not opened from a
	 * notice.
	 */
	private final int noticeId;
	private final ArrayList<MmdAppTwitter> twitters = new ArrayList<MmdAppTwitter>();

	public MemberDetailController(RequestCallback callback, MmdAppMember member) {
		this(callback, member, 0);
	}

	public MemberDetailController(RequestCallback callback, MmdAppMember member, int noticeId) {
		super(callback);
		this.member = member;
		this.noticeId = noticeId;
	}

	public void requestDetail() {
		MmdAppMemberDetailRequest request = new MmdAppMemberDetailRequest();
		request.setOpenId(member.getOpenId());
		request.setNoticeId(noticeId);
		request.setPageSize(20);
		send("kGetMemberDetailRequestTag", request);
	}

	public void load() {
		requestDetail();
	}

	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		MmdAppMemberDetailResponse answer = (MmdAppMemberDetailResponse) response;
		// An answer without a member keeps the one held, so the screen still has something to
		// show.
		if (answer.getMember() != null) {
			member = answer.getMember();
			CacheManager.getInstance().putMember(member);
			// Comparing ids makes opening one's own page refresh the session copy as well.
			if (member.getMemberId() == UserSession.getInstance().getMemberId()) {
				UserSession.getInstance().setMember(member);
			}
		}
		// Cleared before the null check, so an answer with no works empties the list.
		twitters.clear();
		if (answer.getWorksList() != null) {
			twitters.addAll(answer.getWorksList());
		}
	}

	public MmdAppMember getMember() {
		return member;
	}

	public void setMember(MmdAppMember member) {
		this.member = member;
	}

	public ArrayList<MmdAppTwitter> getTwitters() {
		return twitters;
	}
}
