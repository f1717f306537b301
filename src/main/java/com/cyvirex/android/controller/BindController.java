/*
 * Builds one request for each account action and sends it under a fixed tag through the base
 * controller. onResponse then takes the member out of any answer that carries one and stores it in
 * the session. Follow toggles are the only stateful path. Each toggleFollow queues its member, and
 * each answer or error for the follow tag removes the oldest queued one. On an answer, that
 * member's follow flag and fan count are flipped and cached, and the signed-in member's follow
 * count moves the same way.
 */
package com.cyvirex.android.controller;

import com.cyvirex.android.account.CacheManager;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppWeiboMember;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppBarberApplyRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppBarberApplyResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppBind3rdRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppBind3rdResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppBindPhoneRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppBindPhoneResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppCheck3rdRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppCheck3rdResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppFeedbackRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppFollowRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppForgetPasswordRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppModifyNamecardRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppModifyNamecardResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppModifyPasswordRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppSMSVerifyCodeRequest;

import java.util.LinkedList;
import java.util.Queue;

/**
 * The account's requests: sign in with / bind a Weibo or QQ account, apply as stylist, edit the
 * name card (avatar uploaded first), follow, feedback, forgotten and changed password, SMS code and
 * mobile binding. An answer with a member refreshes the session's.
 */
public class BindController extends BaseController {

	/**
	 * The member of the latest follow toggle. It is set when the request goes out and again when
	 * an answer is matched to a queued member, so getFollowed reflects the member just updated.
	 */
	private MmdAppMember followed;

	/**
	 * Members whose follow requests have not been answered yet, oldest first. onResponse and
	 * notifyError each remove one per follow-tag result, which keeps the queue the same length as
	 * the number of outstanding follow requests.
	 */
	private final Queue<MmdAppMember> pendingFollows = new LinkedList<MmdAppMember>();

	public BindController(RequestCallback callback) {
		super(callback);
	}

	/**
	 * Asks the server about a third-party account without any member id. The member in the answer,
	 * if there is one, becomes the session member in onResponse.
	 */
	public void check3rd(MmdAppWeiboMember weiboMember) {
		MmdAppCheck3rdRequest request = new MmdAppCheck3rdRequest();
		request.setWeiboMember(weiboMember);
		send("check3RdTag", request);
	}

	public void bind3rd(MmdAppWeiboMember weiboMember) {
		MmdAppBind3rdRequest request = new MmdAppBind3rdRequest();
		// Binding attaches the third-party account to the signed-in member, so the session id goes
		// along, unlike in check3rd.
		request.setMemberId(UserSession.getInstance().getMemberId());
		request.setWeiboMember(weiboMember);
		send("bind3RdTag", request);
	}

	/** type 2: the member is already an authorized stylist (changes the salon data); 1 applies. */
	public void applyBarber(int type, MmdAppMember member) {
		// Copies the region, mobile and salon fields from member, so member must not be null.
		MmdAppBarberApplyRequest request = new MmdAppBarberApplyRequest();
		request.setType(type);
		request.setProvinceId(member.getProvinceId());
		request.setCityId(member.getCityId());
		request.setAreaId(member.getAreaId());
		request.setMobile(member.getMobile());
		request.setSalonName(member.getSalonName());
		request.setSalonAddress(member.getSalonAddress());
		request.setSalonTelephone(member.getSalonPhone());
		send("kBarberApplyRequestTag", request);
	}

	/**
	 * The avatar is uploaded first, and build receives the resulting image id. The member is
	 * changed in place, so the caller's object carries the new avatar id.
	 */
	public void modifyNamecard(final MmdAppMember member, String avatarPath) {
		sendWithImage("kModifyNamecardRequestTag", avatarPath, new ImageRequest() {
			@Override
			public MmdAppApiRequest build(String imageId) {
				// A null id keeps the member's current avatar id, so a name card edit without a
				// new image still sends the old avatar.
				if (imageId != null) {
					member.setAvatarId(imageId);
				}
				MmdAppModifyNamecardRequest request = new MmdAppModifyNamecardRequest();
				request.setMember(member);
				return request;
			}
		});
	}

	/** Follows a member not followed yet, else stops following. */
	public void toggleFollow(MmdAppMember member) {
		followed = member;
		pendingFollows.add(member);
		MmdAppFollowRequest request = new MmdAppFollowRequest();
		request.setMemberId(member.getMemberId());
		// Asks for the opposite of the local flag: isFollow 1 sends 0 (stop following), and 0 or
		// any other value sends 1.
		request.setFollowStatus(member.getIsFollow() == 1 ? 0 : 1);
		send("kFollowMemberRequestTag", request);
	}

	public void feedback(String content) {
		MmdAppFeedbackRequest request = new MmdAppFeedbackRequest();
		request.setContent(content);
		send("kFeedBackRequestTag", request);
	}

	public void forgetPassword(String email) {
		MmdAppForgetPasswordRequest request = new MmdAppForgetPasswordRequest();
		request.setEmail(email);
		send("kForgetPasswordRequestTag", request);
	}

	public void modifyPassword(String oldPassword, String newPassword) {
		MmdAppModifyPasswordRequest request = new MmdAppModifyPasswordRequest();
		request.setOldPassword(oldPassword);
		request.setNewPassword(newPassword);
		send("kModifyPasswordRequestTag", request);
	}

	/** isRetry 1 when a code was sent before. */
	public void sendVerifyCode(String mobile, int isRetry) {
		MmdAppSMSVerifyCodeRequest request = new MmdAppSMSVerifyCodeRequest();
		request.setMobile(mobile);
		request.setIsRetry(isRetry);
		send("kGetSMSVerifyCodeRequestTag", request);
	}

	public void bindMobile(String mobile, String verifyCode) {
		MmdAppBindPhoneRequest request = new MmdAppBindPhoneRequest();
		request.setMobile(mobile);
		request.setVerifyCode(verifyCode);
		send("kBindMobileRequestTag", request);
	}

	/**
	 * Most answers are told apart by their response type, but follow answers are matched by tag.
	 * Feedback, password and SMS answers match no branch and leave the session alone.
	 */
	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		MmdAppMember member = null;
		if (response instanceof MmdAppCheck3rdResponse) {
			member = ((MmdAppCheck3rdResponse) response).getMember();
		} else if (response instanceof MmdAppBind3rdResponse) {
			member = ((MmdAppBind3rdResponse) response).getMember();
		} else if (response instanceof MmdAppBarberApplyResponse) {
			member = ((MmdAppBarberApplyResponse) response).getMember();
		} else if (response instanceof MmdAppModifyNamecardResponse) {
			member = ((MmdAppModifyNamecardResponse) response).getMember();
		} else if (response instanceof MmdAppBindPhoneResponse) {
			member = ((MmdAppBindPhoneResponse) response).getMember();
		} else if ("kFollowMemberRequestTag".equals(tag)) {
			// Pairs this answer with the oldest pending follow. If the queue is empty, the last
			// toggled member is used.
			MmdAppMember answered = pendingFollows.poll();
			if (answered != null) {
				followed = answered;
			}
			// The flip is applied only once the server answers, so the local flag changes only
			// after a successful answer.
			boolean follow = followed.getIsFollow() != 1;
			followed.setIsFollow(follow ? 1 : 0);
			// The fan count is clamped at zero: 0 fans plus an unfollow gives max(0, -1) = 0.
			followed.setFansNum(Math.max(0, followed.getFansNum() + (follow ? 1 : -1)));
			// The updated member is cached so other screens read the new follow state.
			CacheManager.getInstance().putMember(followed);
			MmdAppMember me = UserSession.getInstance().getMember();
			if (me != null) {
				// The signed-in member's follow count moves in the same direction and is stored
				// back into the session.
				me.setFollowNum(Math.max(0, me.getFollowNum() + (follow ? 1 : -1)));
				UserSession.getInstance().setMember(me);
			}
		}
		// Every member-bearing answer replaces the session member wholesale.
		if (member != null) {
			UserSession.getInstance().setMember(member);
		}
	}

	@Override
	protected void notifyError(Exception e, String tag) {
		// A failed follow still consumes its queue entry, so later answers pair with their own
		// members. The error then reaches the callback.
		if ("kFollowMemberRequestTag".equals(tag)) {
			pendingFollows.poll();
		}
		super.notifyError(e, tag);
	}

	/**
	 * Returns the member whose follow state was last toggled or answered, or null before any
	 * toggle.
	 */
	public MmdAppMember getFollowed() {
		return followed;
	}

	public void cancelAllRequests() {
		// Emptying the queue before cancelling keeps answers to later toggles from matching
		// members of abandoned requests.
		pendingFollows.clear();
		cancelRequests();
	}
}
