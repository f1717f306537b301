/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform (served by no registry): a social
 * platform account such as SinaWeibo. No platform can be reached from the host, so the user an
 * authorisation gives is the one the system property "sharesdk.<platform name>.user" names (as the
 * Baidu location stand-in reads its setting); without it the user cancels. showUser answers the
 * listener on a background thread, like the SDK.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

	/** The action code of a user query (showUser). */
	public static final int ACTION_USER_INFOR = 8;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	private boolean sso = true;

	Platform(String name) {
		this.name = name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Forgets the authorised user. */
	public void removeAccount() {
		db.setUserId(null);
	}

	/** false: authorise through the web page rather than the platform's app. */
	public void SSOSetting(boolean disable) {
		sso = !disable;
	}

	/** Authorises (if needed) and fetches the user; account null means the authorised user. */
	public void showUser(final String account) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				String user = System.getProperty("sharesdk." + name + ".user");
				if (user == null || user.length() == 0) {
					listener.onCancel(Platform.this, ACTION_USER_INFOR);
					return;
				}
				db.setUserId(user);
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", account == null ? user : account);
				listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
			}
		}, "sharesdk-" + name).start();
	}
}
