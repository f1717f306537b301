/*
 * Bundles many independent updates in one reply: chat and question chat values, push notices, the
 * member, a version, season theme data, URL strings, a device token, geo text and a set of last
 * timestamps. Each field is filled and read on its own through plain accessors, so any of them may
 * be absent in a given reply.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppChatValue;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppNoticePush;
import com.cyvirex.android.model.MmdAppVersion;

import java.util.List;

/**
 * long-request
 *
 */
public class MmdAppLoopResponse extends MmdAppApiResponse {

	private static final long	serialVersionUID	= -2531795871213186574L;
	private String activityUrl;
	/**
	 * Kept apart from questionChatValueList, which has the same element type but its own list and
	 * its own timestamp.
	 */
	private List<MmdAppChatValue> chatValueList;
	private String deviceToken;
	private String geo;
	/**
	 * The int timestamps read 0 when the reply leaves them unset, so a real 0 cannot be told apart
	 * from an absent value.
	 */
	private int lastActivityTimestamp;
	/**
	 * Unlike the int timestamps, this Integer stays null when not set, and unboxing it into an int
	 * then throws NullPointerException.
	 */
	private Integer lastChatTimestamp;
	private int lastDiySubjectTimestamp;
	/**
	 * Has the same boxed type as lastChatTimestamp, so it needs the same null check before
	 * unboxing.
	 */
	private Integer lastNoticeTimestamp;
	private int lastPushMessageTimestamp;
	private int lastQuestionChatTimestamp;
	private int lastReservationTimestamp;
	private MmdAppMember member;
	/**
	 * Also boxed, so a null count, which is distinct from 0, means it was never set.
	 */
	private Integer noticeCount;
	private List<MmdAppNoticePush> pushList;
	private List<MmdAppChatValue> questionChatValueList;
	/**
	 * Holds a whole season theme response nested inside this one, rather than as loose fields.
	 */
	private MmdAppSeasonThemeResponse seasonTheme;
	/**
	 * A nested season theme list response; it and seasonTheme are set separately, so either may be
	 * present without the other.
	 */
	private MmdAppSeasonThemeListResponse seasonThemeListResponse;
	/**
	 * A single String, and nothing in this class splits it into parts.
	 */
	private String urls;
	private MmdAppVersion version;
	public String getActivityUrl() {
		return activityUrl;
	}
	public List<MmdAppChatValue> getChatValueList() {
		return chatValueList;
	}
	public String getDeviceToken() {
		return deviceToken;
	}
	public String getGeo() {
		return geo;
	}
	public int getLastActivityTimestamp() {
		return lastActivityTimestamp;
	}
	public Integer getLastChatTimestamp() {
		return lastChatTimestamp;
	}
	public int getLastDiySubjectTimestamp() {
		return lastDiySubjectTimestamp;
	}
	public Integer getLastNoticeTimestamp() {
		return lastNoticeTimestamp;
	}
	public int getLastPushMessageTimestamp() {
		return lastPushMessageTimestamp;
	}
	public int getLastQuestionChatTimestamp() {
		return lastQuestionChatTimestamp;
	}
	public int getLastReservationTimestamp() {
		return lastReservationTimestamp;
	}
	public MmdAppMember getMember() {
		return member;
	}
	public Integer getNoticeCount() {
		return noticeCount;
	}
	public List<MmdAppNoticePush> getPushList() {
		return pushList;
	}
	public List<MmdAppChatValue> getQuestionChatValueList() {
		return questionChatValueList;
	}
	public MmdAppSeasonThemeResponse getSeasonTheme() {
		return seasonTheme;
	}
	public MmdAppSeasonThemeListResponse getSeasonThemeListResponse() {
		return seasonThemeListResponse;
	}
	public String getUrls() {
		return urls;
	}
	public MmdAppVersion getVersion() {
		return version;
	}
	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
	public void setChatValueList(List<MmdAppChatValue> chatValueList) {
		this.chatValueList = chatValueList;
	}
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
	public void setGeo(String geo) {
		this.geo = geo;
	}
	public void setLastActivityTimestamp(int lastActivityTimestamp) {
		this.lastActivityTimestamp = lastActivityTimestamp;
	}
	public void setLastChatTimestamp(Integer lastChatTimestamp) {
		this.lastChatTimestamp = lastChatTimestamp;
	}
	public void setLastDiySubjectTimestamp(int lastDiySubjectTimestamp) {
		this.lastDiySubjectTimestamp = lastDiySubjectTimestamp;
	}
	public void setLastNoticeTimestamp(Integer lastNoticeTimestamp) {
		this.lastNoticeTimestamp = lastNoticeTimestamp;
	}
	public void setLastPushMessageTimestamp(int lastPushMessageTimestamp) {
		this.lastPushMessageTimestamp = lastPushMessageTimestamp;
	}
	public void setLastQuestionChatTimestamp(int lastQuestionChatTimestamp) {
		this.lastQuestionChatTimestamp = lastQuestionChatTimestamp;
	}
	public void setLastReservationTimestamp(int lastReservationTimestamp) {
		this.lastReservationTimestamp = lastReservationTimestamp;
	}
	public void setMember(MmdAppMember member) {
		this.member = member;
	}
	public void setNoticeCount(Integer noticeCount) {
		this.noticeCount = noticeCount;
	}
	public void setPushList(List<MmdAppNoticePush> pushList) {
		this.pushList = pushList;
	}
	public void setQuestionChatValueList(List<MmdAppChatValue> questionChatValueList) {
		this.questionChatValueList = questionChatValueList;
	}
	public void setSeasonTheme(MmdAppSeasonThemeResponse seasonTheme) {
		this.seasonTheme = seasonTheme;
	}
	public void setSeasonThemeListResponse(
			MmdAppSeasonThemeListResponse seasonThemeListResponse) {
		this.seasonThemeListResponse = seasonThemeListResponse;
	}
	public void setUrls(String urls) {
		this.urls = urls;
	}
	public void setVersion(MmdAppVersion version) {
		this.version = version;
	}
	
}
