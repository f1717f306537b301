/*
 * Stand-in for EaseUI's com.easemob.easeui.controller.EaseUI (Easemob's chat UI kit, served by no
 * registry): set up once by the application; the chat itself is EMChatManager's.
 */
package com.easemob.easeui.controller;

import android.content.Context;

import com.easemob.chat.EMChatManager;

public class EaseUI {

	private static EaseUI instance;
	private Context appContext;

	private EaseUI() {
	}

	public static synchronized EaseUI getInstance() {
		if (instance == null) {
			instance = new EaseUI();
		}
		return instance;
	}

	/** Keeps the application context and readies the chat manager; false when already done. */
	public synchronized boolean init(Context context) {
		if (appContext != null) {
			return false;
		}
		appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
		EMChatManager.getInstance();
		return true;
	}
}
