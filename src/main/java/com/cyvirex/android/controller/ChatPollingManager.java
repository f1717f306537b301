package com.cyvirex.android.controller;

import android.content.Context;
import android.content.Intent;

import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppNoticePush;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoopRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoopResponse;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Polls the server for news while a member is signed in: after delay seconds, then every interval
 * seconds (faster while a chat is open). New chat messages are broadcast as
 * com.cyvirex.android.LoopChatList, pushes as com.cyvirex.android.LoopNewPush (the list in the
 * extra of the same name).
 */
public class ChatPollingManager {

	private static ChatPollingManager instance;
	private Timer timer;
	private int lastChatTimestamp;
	private int lastNoticeTimestamp;
	private int lastPushMessageTimestamp;

	public static synchronized ChatPollingManager getInstance() {
		if (instance == null) {
			instance = new ChatPollingManager();
		}
		return instance;
	}

	public synchronized void startPolling(int delay, int interval) {
		stopPolling();
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				poll();
			}
		}, delay * 1000L, Math.max(1, interval) * 1000L);
	}

	/** Same as starting again: the new interval replaces the old one. */
	public void updatePolling(int delay, int interval) {
		startPolling(delay, interval);
	}

	public synchronized void stopPolling() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	void poll() {
		if (!UserSession.getInstance().isLoggedIn()) {
			return;
		}
		MmdAppLoopRequest request = new MmdAppLoopRequest();
		request.setLastChatTimestamp(lastChatTimestamp);
		request.setLastNoticeTimestamp(lastNoticeTimestamp);
		request.setLastPushMessageTimestamp(lastPushMessageTimestamp);
		MmdAppLoopResponse response;
		try {
			response = BaseController.post(request, MmdAppLoopResponse.class);
		} catch (Exception e) {
			return;
		}
		Context context = ResourceUtils.getContext();
		if (response.getLastChatTimestamp() != null && response.getLastChatTimestamp() > lastChatTimestamp) {
			lastChatTimestamp = response.getLastChatTimestamp();
			context.sendBroadcast(new Intent("com.cyvirex.android.LoopChatList"));
		}
		if (response.getLastNoticeTimestamp() != null) {
			lastNoticeTimestamp = response.getLastNoticeTimestamp();
		}
		if (response.getPushList() != null && !response.getPushList().isEmpty()) {
			lastPushMessageTimestamp = response.getLastPushMessageTimestamp();
			Intent intent = new Intent("com.cyvirex.android.LoopNewPush");
			intent.putExtra("com.cyvirex.android.LoopNewPush",
					new ArrayList<MmdAppNoticePush>(response.getPushList()));
			context.sendBroadcast(intent);
		}
	}
}
