package com.cyvirex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvirex.android.Host;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.Jobs3;
import com.cyvirex.stub.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.net.URL;
import java.net.URLEncoder;

/** The third family's customer jobs: a stylist and a customer made through the stand-in API, and the way to Home. */
final class Family3Fixture {
	private Family3Fixture() {
	}

	/** POSTs a form (key, value, ...) to /3.0/path; returns the reply. */
	static JsonObject post(String path, Object... kv) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			form.append(form.length() == 0 ? "" : "&").append(kv[i]).append('=')
					.append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
		}
		return JsonParser.parseString(Jobs3.post(path, form.toString())).getAsJsonObject();
	}

	static JsonObject ok(String path, Object... kv) throws Exception {
		JsonObject reply = post(path, kv);
		assertEquals(reply.toString(), 10000, reply.get("code").getAsInt());
		return reply;
	}

	/** Registers an account; returns its token. */
	static String register(StubServer server, String mobile, int type) throws Exception {
		ok("user/verify", "phone", mobile);
		return ok("user/register", "phone", mobile, "password", "abc123", "userType", type, "verCode",
				server.family3.smsCode(mobile)).getAsJsonObject("result").get("token").getAsString();
	}

	/**
	 * A certified stylist "阿杰" (wash-cut-blow 80, perm 200, a fixed store, one public coupon of 20 and
	 * one work); returns the stylist's token.
	 */
	static String stylist(StubServer server) throws Exception {
		String token = register(server, "13800000009", 2);
		ok("user/registerInfo", "token", token, "data", "{\"stageName\":\"阿杰\",\"employmentTime\":\"5\",\"tagIds\":[1],"
				+ "\"xjcProject\":{\"primePrice\":\"100\",\"discountPrice\":\"80\"},"
				+ "\"fixedShop\":{\"name\":\"阿杰工作室\",\"cityCode\":\"3101\",\"place\":\"长乐路8号\"}}");
		server.family3.certify("13800000009", true);
		ok("project/save", "token", token, "data", "{\"projectId\":\"2\",\"primePrice\":\"220\",\"discountPrice\":\"200\"}");
		ok("coupon/add", "token", token, "data", "{\"name\":\"新客立减\",\"money\":20,\"amount\":5,\"endTime\":\"2099-12-31\","
				+ "\"isDisplay\":1,\"applyProject\":\"0\"}");
		byte[] png = new URL("http://127.0.0.1:18080/3.0/img/c336699.png").openStream().readAllBytes();
		String key = JsonParser.parseString(Jobs3.call("file/upload", "image/png", png))
				.getAsJsonObject().getAsJsonObject("result").get("key").getAsString();
		ok("works/add", "token", token, "data", "{\"imageUrl\":\"" + key + "\",\"categoryId\":11,\"worksType\":1}");
		return token;
	}

	/** The stylist's user id. */
	static String stylistId() throws Exception {
		return ok("user/login", "mobile", "13800000009", "password", "abc123").getAsJsonObject("result").get("userId")
				.getAsString();
	}

	/**
	 * A customer (13700000001) whose account is saved on the device, started from StartActivity
	 * past the guide to Home; returns Home.
	 */
	static HomeActivity customerHome(StubServer server) throws Exception {
		register(server, "13700000001", 1);
		Activity any = Robolectric.buildActivity(GuideActivity.class).get();
		UserUtils.setLoginInfo(any, "13700000001", "abc123");
		UserUtils.setSharedPreferences(any, StartDelayRunnable.KEY_GUIDE_SHOWN, "1");
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Host.advance(3000);
		Host.settle(1500);
		HomeActivity home = (HomeActivity) next(start);
		Host.settle(1000);
		return home;
	}

	/** Starts the screen the activity opened last (asserts there is one). */
	static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen opened", intent);
		Activity next = Host.start(intent);
		Host.settle(800);
		return next;
	}

	/** Hands the result the child screen set back to the screen that opened it for a result. */
	static void result(Activity from, Activity child) {
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
				shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The first view of the type in the tree under root (depth first), or null. */
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
