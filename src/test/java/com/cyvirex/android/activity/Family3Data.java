package com.cyvirex.android.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvirex.android.Host;
import com.cyvirex.android.Jobs3;
import com.cyvirex.stub.StubServer;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.net.URL;
import java.net.URLEncoder;

/** Third-family test data made through the stand-in's /3.0/ API, and the way from StartActivity to Home. */
final class Family3Data {
	private final StubServer server;

	Family3Data(StubServer server) {
		this.server = server;
	}

	/** A form POST; values in pairs. Returns "result" as JSON text, failing on any other code. */
	static String post(String path, String... kv) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		String reply = Jobs3.post(path, form.toString());
		assertTrue(reply, reply.contains("\"code\":10000"));
		return String.valueOf(JsonParser.parseString(reply).getAsJsonObject().get("result"));
	}

	/** A certified stylist with a price, tags and a full-time store; returns {userId, token}. */
	String[] stylist(String mobile, String stageName, int price, String tagIds, String shopId) throws Exception {
		post("user/verify", "phone", mobile);
		String reg = post("user/register", "phone", mobile, "password", "abc123", "userType", "2", "verCode",
				server.family3.smsCode(mobile));
		String id = JsonParser.parseString(reg).getAsJsonObject().get("userId").getAsString();
		String token = JsonParser.parseString(reg).getAsJsonObject().get("token").getAsString();
		post("user/registerInfo", "token", token, "data", "{\"stageName\":\"" + stageName + "\",\"employmentTime\":\"5\","
				+ "\"tagIds\":[" + tagIds + "],\"xjcProject\":{\"primePrice\":\"" + price + "\"}}");
		post("shop/updateFullTime", "token", token, "shopId", shopId, "cityCode", "3101");
		server.family3.certify(mobile, true);
		return new String[] {id, token};
	}

	/** A work of the stylist (type 1 hairdo, 2 styling) in a category; returns its id. */
	static String work(String token, int type, int categoryId) throws Exception {
		byte[] png = new URL("http://127.0.0.1:18080/3.0/img/c99cc33.png").openStream().readAllBytes();
		String key = JsonParser.parseString(Jobs3.call("file/upload", "image/jpeg", png)).getAsJsonObject()
				.getAsJsonObject("result").get("key").getAsString();
		String w = post("works/add", "token", token, "data", "{\"imageUrl\":\"" + key + "\",\"categoryId\":" + categoryId
				+ ",\"worksType\":" + type + "}");
		return JsonParser.parseString(w).getAsJsonObject().get("worksId").getAsString();
	}

	/** StartActivity -> guide -> Home, as on a first launch. */
	static HomeActivity home() throws Exception {
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Host.advance(3000);
		Host.settle(1500);
		Activity guide = Family3Fixture.next(start);
		((android.support.v4.view.ViewPager) guide.findViewById(com.cyvirex.android.R.id.viewpager)).setCurrentItem(2);
		guide.findViewById(com.cyvirex.android.R.id.immediate_experience).performClick();
		return (HomeActivity) Family3Fixture.next(guide);
	}
}
