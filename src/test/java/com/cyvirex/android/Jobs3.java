package com.cyvirex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirex.android.activity.StartActivity;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.stub.StubServer;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Steps the third family's job tests share: the start, following screens, clicks, the server. */
public final class Jobs3 {
	private Jobs3() {
	}

	/** A later launch (guide seen) with this saved account: StartActivity, then the screen it opens. */
	static Activity launch(String mobile, String password) throws Exception {
		UserUtils.setSharedPreferences(RuntimeEnvironment.getApplication(), "guideShown", "1");
		if (mobile != null) {
			UserUtils.setLoginInfo(RuntimeEnvironment.getApplication(), mobile, password);
		}
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Host.advance(3000);
		Host.settle(1500);
		return next(start);
	}

	/** Starts the screen the activity started last (with its intent) and lets its first replies land; or null. */
	static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		Activity next = Host.start(intent);
		Host.settle(600);
		return next;
	}

	/** Clicks a view, then lets the server's reply land. */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Host.settle(400);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Picks an item of the home screen's drawer. */
	static void drawer(Activity home, int position) {
		ListView list = (ListView) home.findViewById(R.id.lv_navigation_list);
		list.performItemClick(null, position, position);
	}

	/** Clicks the right (confirm) button of the dialog shown last. */
	static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_tips_right).performClick();
		Host.settle(400);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Registers an account on the server (SMS code and all); gives its token. */
	static String register(StubServer server, String mobile, String password, int type) throws Exception {
		post("user/verify", "phone=" + mobile);
		String reply = post("user/register", "phone=" + mobile + "&password=" + password + "&userType=" + type
				+ "&verCode=" + server.family3.smsCode(mobile));
		return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("result").get("token").getAsString();
	}

	/** A stylist whose profile is complete (steps two and three done). */
	static void stylist(StubServer server, String mobile) throws Exception {
		String token = register(server, mobile, "abc123", 2);
		post("user/registerInfo", "token=" + token + "&data=" + java.net.URLEncoder.encode(
				"{\"stageName\":\"Ann\",\"employmentTime\":\"5\",\"nationalityId\":\"1\"}", "UTF-8"));
	}

	/** A form POST to the stand-in's /3.0/path; the reply as text. */
	public static String post(String path, String form) throws Exception {
		return call(path, "application/x-www-form-urlencoded", form.getBytes(StandardCharsets.UTF_8));
	}

	/** Sends the body to /3.0/path, or GETs it when there is none; the reply as text. */
	public static String call(String path, String contentType, byte[] body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/3.0/" + path).openConnection();
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
