/*
 * Delivers push payloads through PushManager.deliverPayload and checks how the app handles them
 * depending on whether its process is in front. push() sends the JSON with fixed task and message
 * ids and settles 50 ms of posted work. In front, a PushMessage broadcast is sent and the task is
 * acknowledged. With the process marked as cached, a notification is shown whose content intent
 * opens MainActivity.
 */
package com.cyvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** Push: a payload reaches the app's receiver; in front it is broadcast, else notified. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * The Robolectric application, used as the context for delivery and for reading broadcasts and
	 * system services.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private void push(String json) {
		PushManager.getInstance().deliverPayload(app, "task-1", "msg-1", json.getBytes());
		Host.settle(50);
	}

	@Test
	public void inFrontTheMessageIsBroadcastAndAcknowledged() {
		push("{\"type\":\"1\",\"alert\":\"你有%d条新私信\"}");
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last broadcast is taken because others may precede it; a type 1 payload must set the
		// newletter extra to 1.
		Intent message = sent.get(sent.size() - 1);
		assertEquals("com.cyvirex.android.PushMessage", message.getAction());
		assertEquals(1, message.getIntExtra("newletter", 0));
		// The first feedback must name the delivered task and carry action id 90001.
		PushManager.Feedback ack = PushManager.getInstance().getFeedbacks().get(0);
		assertEquals("task-1", ack.taskid);
		assertEquals(90001, ack.actionid);
	}

	@Test
	public void inTheBackgroundANotificationOpensMain() {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName(), 1, new String[] {app.getPackageName()});
		// A single running process for this package, with cached importance, makes the app count
		// as not in front.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(process));
		push("{\"type\":\"4\",\"alert\":\"你有%d条新私信\"}");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		// The title is the alert text with %d filled in by a number.
		assertTrue(shadowOf(shown).getContentTitle().toString().matches("你有\\d+条新私信"));
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
	}
}
