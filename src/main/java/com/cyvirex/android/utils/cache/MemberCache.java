/*
 * Keeps the signed-in member in memory as a lazily created singleton. The member is loaded from
 * SharedPreferencesUtils once, when the instance is built, and every set or reset also writes
 * through to preferences. Login state comes from the member's access token, and the token and id
 * accessors return an empty string when nobody is logged in. The phone number is stored in and
 * read from preferences directly and is never kept on the in-memory member.
 */
package com.cyvirex.android.utils.cache;

import com.cyvirex.android.model.MMDMember;
import com.cyvirex.android.utils.SharedPreferencesUtils;

public class MemberCache {
	private static MemberCache mCache = null;

	private MMDMember currentMember;

	public static Boolean isnewmobile = false;
	public static Boolean isfxs = false;
	public Boolean msgnew = false;
	public Boolean setnew = false;

	public MMDMember getcurrentMember() {
		return currentMember;
	};

	public static synchronized MemberCache getInstance() {
		if (mCache == null) {
			mCache = new MemberCache();
		}
		return mCache;
	}

	private MemberCache() {
		if (currentMember == null) {
			currentMember = SharedPreferencesUtils.getRegistMember();
		}
	}

	private void refreshCurrentMember() {
		currentMember = SharedPreferencesUtils.getRegistMember();
	}

	/**
	 * A member counts as logged in only if it has a non-empty access token, so a stored member
	 * whose token is null or "" is treated as logged out.
	 */
	public boolean isLoginMember() {
		return currentMember != null && currentMember.getAccess_token() != null && currentMember.getAccess_token().length() > 0;
	}

	public void setCurrentMember(MMDMember member) {
		// A null argument is ignored, so the member can only be cleared through
		// resetCurrentMember.
		if (member != null) {
			SharedPreferencesUtils.setRegisterMember(member);
			currentMember = member;
		}
	}

	public void resetCurrentMember() {
		SharedPreferencesUtils.resetRegisterMember();
		this.currentMember = null;
	}

	// 0: not logged in, 2: member type 2, 1: any other logged-in member
	public int getCurrentMemberType() {
		int type;
		if (isLoginMember()) {
			// getType must hold a decimal integer string, otherwise parseInt throws
			// NumberFormatException; for example "2" gives 2 and "5" gives 1.
			if (Integer.parseInt(currentMember.getType()) == 2) {
				type = 2;
			} else {
				type = 1;
			}
		} else {
			type = 0;
		}
		return type;
	}

	public String getToken() {
		return isLoginMember() && getcurrentMember().getAccess_token() != null ? getcurrentMember().getAccess_token() : "";
	}

	public String getMid() {
		return isLoginMember() && getcurrentMember().getMid() != null ? getcurrentMember().getMid() : "";
	}

	/**
	 * Unlike getToken and getMid, this and getMobile return the stored value as is, so a logged-in
	 * member with no avatar or mobile yields null rather than "".
	 */
	public String getAvatar() {
		return isLoginMember() ? getcurrentMember().getAvator() : "";
	}

	public String getMobile() {
		return isLoginMember() ? getcurrentMember().getMobile() : "";
	}

	public void saveCurrentPhoneNumber(String phone) {
		SharedPreferencesUtils.setPhoneNumber(phone);
	}

	public String getCurrentPhoneNumber() {
		return SharedPreferencesUtils.getPhoneNumber();
	}
}
