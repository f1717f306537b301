/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (served by no registry): set up once per
 * screen, and hands out one Platform object per platform name.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
	private static Context appContext;
	private static boolean removeCookie;

	public static synchronized void initSDK(Context context) {
		if (appContext == null) {
			appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
		}
	}

	/** true: each authorisation starts without the web page's saved log-in. */
	public static synchronized void removeCookieOnAuthorize(boolean remove) {
		removeCookie = remove;
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		initSDK(context);
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}
}
