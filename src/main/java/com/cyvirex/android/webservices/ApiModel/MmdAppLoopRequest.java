/*
 * Request for one poll that tells the server the newest chat, notice and push message times the
 * client already holds. The three times are int values that start at 0, so a client with nothing
 * stored reports 0 for each. The key stays the class name, so every poll shares one key.
 */
package com.cyvirex.android.webservices.ApiModel;

/**
 * One poll for news: the newest chat and notice times the client already has.
 */
public class MmdAppLoopRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = 7629904658011220677L;
	private int lastChatTimestamp;
	private int lastNoticeTimestamp;
	private int lastPushMessageTimestamp;

	public int getLastChatTimestamp() {
		return lastChatTimestamp;
	}

	public int getLastNoticeTimestamp() {
		return lastNoticeTimestamp;
	}

	public int getLastPushMessageTimestamp() {
		return lastPushMessageTimestamp;
	}

	public void setLastChatTimestamp(int lastChatTimestamp) {
		this.lastChatTimestamp = lastChatTimestamp;
	}

	public void setLastNoticeTimestamp(int lastNoticeTimestamp) {
		this.lastNoticeTimestamp = lastNoticeTimestamp;
	}

	public void setLastPushMessageTimestamp(int lastPushMessageTimestamp) {
		this.lastPushMessageTimestamp = lastPushMessageTimestamp;
	}
}
