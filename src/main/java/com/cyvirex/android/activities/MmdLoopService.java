package com.cyvirex.android.activities;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyvirex.android.controller.ChatPollingManager;

/**
 * Keeps the long poll for chats, notices and pushes running while the app has no screen open
 * (started after boot and when the network comes back). ChatPollingManager sends the loop
 * requests and broadcasts what they bring.
 */
public class MmdLoopService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ChatPollingManager.getInstance().startPolling(0, 8);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
