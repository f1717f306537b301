package com.cyvirex.android.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.DeviceUtils;
import com.cyvirex.android.util.ResourceUtils;
import com.google.gson.Gson;

/**
 * The signed-in member (kept across starts in the preferences) and the lookup of other members by
 * id through the member cache. Also hands one object from a screen to the next (getSharedData).
 */
public class UserSession {

	private static final String PREFS = "mmd_session";
	private static final String KEY_MEMBER = "member";
	private static UserSession instance;

	private MmdAppMember member;
	private Object sharedData;

	public static synchronized UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
			instance.restore();
		}
		return instance;
	}

	private void restore() {
		Context context = ResourceUtils.getContext();
		if (context != null) {
			String json = context.getSharedPreferences(PREFS, 0).getString(KEY_MEMBER, null);
			if (json != null) {
				member = new Gson().fromJson(json, MmdAppMember.class);
			}
		}
	}

	/** Signs in (or refreshes) the member and stores it. */
	public synchronized void setMember(MmdAppMember member) {
		this.member = member;
		CacheManager.getInstance().putMember(member);
		Context context = ResourceUtils.getContext();
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, 0).edit();
			if (member == null) {
				editor.remove(KEY_MEMBER);
			} else {
				editor.putString(KEY_MEMBER, new Gson().toJson(member));
			}
			editor.commit();
		}
	}

	/** Signs out: forgets the member and the server session. */
	public void logout() {
		setMember(null);
		DeviceUtils.setSessionId(null);
	}

	public MmdAppMember getMember() {
		return member;
	}

	/** The signed-in member for its own id, else the cached copy (null when no answer named it). */
	public MmdAppMember getMember(int memberId) {
		MmdAppMember current = member;
		if (current != null && current.getMemberId() == memberId) {
			return current;
		}
		return CacheManager.getInstance().getMember(memberId);
	}

	public MmdAppMember getMemberById(int memberId) {
		return getMember(memberId);
	}

	public MmdAppMember findMember(int memberId) {
		return getMember(memberId);
	}

	public MmdAppMember getCurrentMember() {
		return member;
	}

	public MmdAppMember getCurrentUser() {
		return member;
	}

	public MmdAppMember getAccount() {
		return member;
	}

	public int getMemberId() {
		return member == null ? 0 : member.getMemberId();
	}

	public boolean isLoggedIn() {
		return member != null;
	}

	/** memberType 2 is a stylist/barber, 1 a customer. */
	public boolean isBarber() {
		return member != null && member.getMemberType() == 2;
	}

	public boolean isStylist() {
		return isBarber();
	}

	public boolean isReservationOpen() {
		return member != null && member.getIsOpenReservation() == 1;
	}

	public Object getSharedData() {
		return sharedData;
	}

	public void setSharedData(Object sharedData) {
		this.sharedData = sharedData;
	}
}
