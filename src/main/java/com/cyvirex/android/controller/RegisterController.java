package com.cyvirex.android.controller;

import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppWeiboMember;
import com.cyvirex.android.util.AppInitializer;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppRegisterRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppRegisterResponse;

/**
 * Signs up a new member (by e-mail, or after a Weibo/QQ sign-in with its authorization), with the
 * avatar uploaded first (tag kRegisterMemberRequestTag). The new member becomes the session's.
 */
public class RegisterController extends BaseController {

	/** What the third-party account offers to fill the form with. */
	public static class MemberInfo {
		private String name;
		private String avatarLarge;

		public String getName() {
			return name;
		}

		public String getAvatarLarge() {
			return avatarLarge;
		}

		public void setAvatarLarge(String avatarLarge) {
			this.avatarLarge = avatarLarge;
		}
	}

	private final MmdAppMember member = new MmdAppMember();
	private final MmdAppWeiboMember weiboMember;
	private final MemberInfo memberInfo = new MemberInfo();

	public RegisterController(RequestCallback callback) {
		this(callback, null);
	}

	public RegisterController(RequestCallback callback, MmdAppWeiboMember weiboMember) {
		super(callback);
		this.weiboMember = weiboMember;
	}

	/**
	 * The platform's profile can't be fetched (its SDK is stood in for), so the form starts from
	 * the app's default nickname; reported (like an answer, on the main thread after the caller
	 * returns) under the platform's tag (type 1 Weibo, else QQ).
	 */
	public void loadWeiboInfo(String token, String uid, final int type) {
		memberInfo.name = AppInitializer.defaultNickname();
		new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				notifySuccess(type == 1 ? "kLoadWeiboInfoRequestTag" : "kLoadQQInfoRequestTag");
			}
		});
	}

	public void register(String avatarPath) {
		sendWithImage("kRegisterMemberRequestTag", avatarPath, new ImageRequest() {
			@Override
			public MmdAppApiRequest build(String imageId) {
				if (imageId != null) {
					member.setAvatarId(imageId);
				}
				MmdAppRegisterRequest request = new MmdAppRegisterRequest();
				request.setMember(member);
				request.setWeiboMember(weiboMember);
				return request;
			}
		});
	}

	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		UserSession.getInstance().setMember(((MmdAppRegisterResponse) response).getMember());
	}

	public MmdAppMember getMember() {
		return member;
	}

	public MemberInfo getMemberInfo() {
		return memberInfo;
	}

	public String getDefaultName() {
		return memberInfo.name;
	}

	public String getAvatarUrl() {
		return memberInfo.avatarLarge;
	}

	/** 1 male; the form's own choice until the platform says otherwise. */
	public int getGender() {
		return member.getGender();
	}
}
