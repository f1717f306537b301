/*
 * Posts one status-bar notification per category (comment, system notice, letter), each opening
 * MainActivity with the push type as an extra. Each category keeps its own lazily fetched
 * NotificationManager, a fixed notification id and a static counter. The counter is formatted into
 * the title, so a new message replaces the category's earlier notification while the title shows
 * the running total. cancelAllNotification clears through whichever managers have been fetched.
 */
package com.cyvirex.android.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cyvirex.android.MainActivity;
import com.cyvirex.android.R;

public class MMDNotification {

	private NotificationManager commentNotificationManager;
	private NotificationManager noticeNotificationManager;
	private NotificationManager letterNotificationManager;

	/**
	 * Each category has a fixed id, so notifying with the same id replaces that entry instead of
	 * adding another.
	 */
	private static final int NOTIFY_COMMENT_FLAG = 0;
	private static final int NOTIFY_SYSTEM_FLAG = 1;
	private static final int NOTIFY_LETTER_FLAG = 2;

	private static MMDNotification notification = null;

	private MMDNotification() {

	}

	public static MMDNotification getInstance() {
		if (notification == null) {
			notification = new MMDNotification();
		}
		return notification;
	}

	/**
	 * These counters only ever go up in this class; each notification of a matching type adds one.
	 */
	public static int commentCount = 0;
	public static int noticeCount = 0;
	public static int letterCount = 0;

	public void cancelAllNotification() {
		// A manager stays null until its set method has run once, so categories that were never
		// posted are skipped.
		if (commentNotificationManager != null) {
			commentNotificationManager.cancelAll();
		}
		if (noticeNotificationManager != null) {
			noticeNotificationManager.cancelAll();
		}
		if (letterNotificationManager != null) {
			letterNotificationManager.cancelAll();
		}
	}

	@SuppressLint("NewApi")
	public void setCommentNewNotification(Context context,
			String type, String alert) {
		if (commentNotificationManager == null) {
			commentNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		String contentString = "";
		Intent intent = new Intent();
		// Only type "1" increments the counter and fills the title; any other type posts with an
		// empty title. alert is a format string, so "%d new comments" on the third call reads "3
		// new comments".
		if (type.equals("1")) {
			commentCount ++;
			contentString = String.format(alert, commentCount);
		}
		intent.setClass(context, MainActivity.class);
		// MainActivity reads which category was tapped from the "type" extra.
		intent.putExtra("type", type);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
				Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(context)
		.setContentTitle(contentString).setContentText("点击查看")
		.setSmallIcon(R.drawable.notify_icon).setContentIntent(pi)
		.build();
		// The assignment replaces any flags the builder set; auto-cancel removes the entry when
		// the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		commentNotificationManager.cancel(NOTIFY_COMMENT_FLAG);
		commentNotificationManager.notify(NOTIFY_COMMENT_FLAG, notification);
	}

	@SuppressLint("NewApi")
	public void setNoticeNewNotification(Context context,
			String type, String alert, String authstatus) {
		if (noticeNotificationManager == null) {
			noticeNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		String contentString = "";
		Intent intent = new Intent();
		// Types "2" and "3" share one counter and one id, so they replace each other's
		// notification.
		if (type.equals("2") || type.equals("3")) {
				noticeCount ++;
				contentString = String.format(alert, noticeCount);
		}
		intent.setClass(context, MainActivity.class);
		intent.putExtra("type", type);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
				Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(context)
		.setContentTitle(contentString).setContentText("点击查看")
		.setSmallIcon(R.drawable.notify_icon).setContentIntent(pi)
		.build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		noticeNotificationManager.cancel(NOTIFY_SYSTEM_FLAG);
		noticeNotificationManager.notify(NOTIFY_SYSTEM_FLAG, notification);
	}

	@SuppressLint("NewApi")
	public void setLetterNewNotification(Context context,
			String type, String alert) {
		if (letterNotificationManager == null) {
			letterNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		String contentString = "";
		Intent intent = new Intent();
		// Letters follow the same pattern for type "4", with different content text.
		if (type.equals("4")) {
				letterCount ++;
				contentString = String.format(alert, letterCount);
		}
		intent.setClass(context, MainActivity.class);
		intent.putExtra("type", type);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
				Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(context)
		.setContentTitle(contentString).setContentText("您有一条新消息")
		.setSmallIcon(R.drawable.notify_icon).setContentIntent(pi)
		.build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		letterNotificationManager.cancel(NOTIFY_LETTER_FLAG);
		letterNotificationManager.notify(NOTIFY_LETTER_FLAG, notification);
	}
}
