package com.cyvirex.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvirex.android.activities.ChatListActivity;
import com.cyvirex.android.activities.DIYSubjectDetailActivity;
import com.cyvirex.android.activities.StylistDetailActivity;
import com.cyvirex.android.activities.TimeLineDetailActivity;
import com.cyvirex.android.model.MmdAppDiySubject;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppQuestion;
import com.cyvirex.android.model.MmdAppTwitter;

/**
 * The network guard the screens ask before an action, and the ways to open a member, twitter,
 * question or subject.
 */
public class NetworkUtils {

	/**
	 * The guard: true (after a toast) when there is no network, so the caller skips its action.
	 * Callers run their action on a false answer, under this name or isNetworkUnavailable.
	 */
	public static boolean isActionBlocked(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return false;
		}
		ToastUtils.show("网络不可用，请检查网络设置");
		return true;
	}

	public static boolean isNetworkUnavailable(Activity activity) {
		return isActionBlocked(activity);
	}

	/** Member detail (stylist page) of a member, for a notice id (0 for none). */
	public static void openMemberDetail(Context context, MmdAppMember member, int noticeId) {
		if (member == null) {
			return;
		}
		Intent intent = new Intent(context, StylistDetailActivity.class);
		intent.putExtra("com.cyvirex.android.EntryStylistDetail", member);
		intent.putExtra("INTENT_TAG_NOTICE_ID", noticeId);
		context.startActivity(intent);
	}

	public static void openMember(Context context, MmdAppMember member, int noticeId) {
		openMemberDetail(context, member, noticeId);
	}

	/** Member detail of a member known only by its open id; the detail request loads the rest. */
	public static void openMember(Context context, String openId, int noticeId) {
		MmdAppMember member = new MmdAppMember();
		member.setOpenId(openId);
		openMemberDetail(context, member, noticeId);
	}

	/** The chat page with a member (callers pass 0 as the entry). */
	public static void openMemberPage(Context context, MmdAppMember member, int entry) {
		if (member == null) {
			return;
		}
		Intent intent = new Intent(context, ChatListActivity.class);
		intent.putExtra("com.cyvirex.android.EntryChatList", member);
		context.startActivity(intent);
	}

	/** The chat about a question with the member who answers it. */
	public static void openQuestion(Context context, MmdAppQuestion question, int memberId) {
		Intent intent = new Intent(context, ChatListActivity.class);
		intent.putExtra("com.cyvirex.android.EntryChatList", question);
		intent.putExtra("INTENT_TAG_CHAT_QUESTION_MEMBER_ID", memberId);
		context.startActivity(intent);
	}

	public static void openTwitterDetail(Context context, MmdAppTwitter twitter, boolean input, int noticeId) {
		if (twitter == null) {
			return;
		}
		Intent intent = new Intent(context, TimeLineDetailActivity.class);
		intent.putExtra("INTENT_TAG_TIME_LINE_DETIAL", twitter);
		intent.putExtra("INTENT_TAG_TIME_LINE_DETAIL_INPUT", input);
		intent.putExtra("INTENT_TAG_NOTICE_ID", noticeId);
		context.startActivity(intent);
	}

	public static void openDiySubject(Context context, MmdAppDiySubject subject) {
		if (subject == null) {
			return;
		}
		Intent intent = new Intent(context, DIYSubjectDetailActivity.class);
		intent.putExtra("com.cyvirex.android.EntryDIYSubjectDetail", subject);
		context.startActivity(intent);
	}
}
