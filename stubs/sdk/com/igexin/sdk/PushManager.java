/*
 * Stand-in for the Getui push SDK (com.igexin.sdk.PushManager), which no package registry serves.
 * No push service runs on the host: initialize() makes this install's client id (random, kept in
 * SharedPreferences) and hands it to the app's receiver the way the SDK does, as a broadcast with
 * action "com.igexin.sdk.action." + app id (meta-data PUSH_APPID of the manifest's application,
 * "GETUI_APPID" when missing) and the extras "action" = 10002, "clientid" = the id.
 * A push message reaches the app the same way (deliverPayload(): "action" = 10001, "payload",
 * "taskid", "messageid"). Feedback receipts are kept in memory (getFeedbacks()).
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PushManager {

	/** 回执里 "action" 的取值：拿到 client id */
	private static final int GET_CLIENTID = 10002;
	/** 透传消息到达 */
	private static final int GET_MSG_DATA = 10001;
	private static final String ACTION_PREFIX = "com.igexin.sdk.action.";
	private static final String DEFAULT_APPID = "GETUI_APPID";
	private static final String PREFS = "getui_sdk";
	private static final String KEY_CLIENTID = "clientid";

	private static PushManager sInstance;

	private final List<Feedback> mFeedbacks = new ArrayList<Feedback>();

	/** 一条第三方回执 */
	public static class Feedback {
		public final String taskid;
		public final String messageid;
		public final int actionid;

		Feedback(String taskid, String messageid, int actionid) {
			this.taskid = taskid;
			this.messageid = messageid;
			this.actionid = actionid;
		}
	}

	private PushManager() {
	}

	public static synchronized PushManager getInstance() {
		if (sInstance == null) {
			sInstance = new PushManager();
		}
		return sInstance;
	}

	/**
	 * Starts the (stand-in) push service: the client id is made on the first start of this install
	 * and kept; every start delivers it to the app's receiver on the main looper.
	 */
	public void initialize(Context context) {
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		String cid;
		synchronized (this) {
			SharedPreferences sp = app.getSharedPreferences(PREFS, 0);
			cid = sp.getString(KEY_CLIENTID, null);
			if (cid == null) {
				cid = UUID.randomUUID().toString().replace("-", "");
				sp.edit().putString(KEY_CLIENTID, cid).commit();
			}
		}
		Bundle bundle = new Bundle();
		bundle.putInt("action", GET_CLIENTID);
		bundle.putString("clientid", cid);
		deliver(app, bundle);
	}

	/** A push message (transparent payload) for this install arrives from the push service. */
	public void deliverPayload(Context context, String taskid, String messageid, byte[] payload) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		Bundle bundle = new Bundle();
		bundle.putInt("action", GET_MSG_DATA);
		bundle.putByteArray("payload", payload);
		bundle.putString("taskid", taskid);
		bundle.putString("messageid", messageid);
		deliver(app, bundle);
	}

	/** Hands the bundle to the app's receiver on the main looper. */
	private static void deliver(final Context app, Bundle bundle) {
		final Intent intent = new Intent(ACTION_PREFIX + getAppId(app));
		intent.setPackage(app.getPackageName());
		intent.putExtras(bundle);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				app.sendBroadcast(intent);
			}
		});
	}

	/** 本机的 client id；从未 initialize 过时为 null */
	public String getClientid(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		synchronized (this) {
			return app.getSharedPreferences(PREFS, 0).getString(KEY_CLIENTID, null);
		}
	}

	/** 第三方回执：记下这条回执 */
	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		synchronized (mFeedbacks) {
			mFeedbacks.add(new Feedback(taskid, messageid, actionid));
		}
		return true;
	}

	/** 已发出的回执（按发送顺序） */
	public List<Feedback> getFeedbacks() {
		synchronized (mFeedbacks) {
			return Collections.unmodifiableList(new ArrayList<Feedback>(mFeedbacks));
		}
	}

	private static String getAppId(Context app) {
		try {
			ApplicationInfo info = app.getPackageManager().getApplicationInfo(
					app.getPackageName(), PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null) {
				String id = info.metaData.getString("PUSH_APPID");
				if (id == null && info.metaData.containsKey("PUSH_APPID")) {
					// aapt stores an all-digit value as an int
					id = String.valueOf(info.metaData.getInt("PUSH_APPID"));
				}
				if (id != null && id.length() > 0) {
					return id;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// falls back to the default id
		}
		return DEFAULT_APPID;
	}
}
