/*
 * Request describing a share. It holds an activity id, a twitter id, a target code, the share
 * text, a barber openId, a diy subject key and another type code. Every field is plain storage,
 * and nothing here decides which of them must be filled for a given shareTo value.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppShareTo3rdRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = -8491754431931689379L;
	
	private int activityId;
	private int twitterId;
	/**
	 * An int code with no range check, defaulting to 0 when unset.
	 */
	private int shareTo;
	private String shareText;
	private String shareBarberOpenId;
	private String diySubjectKey;
	/**
	 * Another int code, also unchecked. It is independent of shareTo, so the two may be set in any
	 * combination.
	 */
	private int shareOtherType;

	public int getActivityId() {
		return activityId;
	}

	public String getDiySubjectKey() {
		return diySubjectKey;
	}

	public String getShareBarberOpenId() {
		return shareBarberOpenId;
	}

	public int getShareOtherType() {
		return shareOtherType;
	}

	public String getShareText() {
		return shareText;
	}

	public int getShareTo() {
		return shareTo;
	}

	public int getTwitterId() {
		return twitterId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public void setDiySubjectKey(String diySubjectKey) {
		this.diySubjectKey = diySubjectKey;
	}

	public void setShareBarberOpenId(String shareBarberOpenId) {
		this.shareBarberOpenId = shareBarberOpenId;
	}

	public void setShareOtherType(int shareOtherType) {
		this.shareOtherType = shareOtherType;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public void setShareTo(int shareTo) {
		this.shareTo = shareTo;
	}

	public void setTwitterId(int twitterId) {
		this.twitterId = twitterId;
	}
}
