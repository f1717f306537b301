/*
 * Fetches the newest app version with checkVersion and keeps it from onResponse; hasNewVersion
 * then compares it with the installed version name, and it returns false until an answer arrives.
 */
package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppVersion;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppCheckAppVersionRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppCheckAppVersionResponse;

/**
 * Asks for the newest Android version (tag kCheckAppVersionRequestTag) and compares it with the
 * installed one, number by number ("2.0.10" is newer than "2.0.9").
 */
public class VersionController extends BaseController {

	private MmdAppVersion version;

	public VersionController(RequestCallback callback) {
		super(callback);
	}

	public void checkVersion() {
		MmdAppCheckAppVersionRequest request = new MmdAppCheckAppVersionRequest();
		request.setClientType(2);
		send("kCheckAppVersionRequestTag", request);
	}

	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		version = ((MmdAppCheckAppVersionResponse) response).getAppVersion();
	}

	public boolean hasNewVersion() {
		return version != null && compare(version.getVersion(), ResourceUtils.getVersionName()) > 0;
	}

	static int compare(String a, String b) {
		// A null version counts as having no parts, so it compares equal to "0" and lower than any
		// version with a nonzero part.
		String[] x = a == null ? new String[0] : a.split("\\.");
		String[] y = b == null ? new String[0] : b.split("\\.");
		// Missing parts count as 0, so "2.1" against "2.1.0" gives 0, and "2.1" against "2.1.3"
		// gives -1.
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? number(x[i]) : 0;
			int q = i < y.length ? number(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static int number(String part) {
		try {
			// Non-digits are stripped first, so "3beta" reads as 3; a part with no digits, or one
			// too long for an int, reads as 0.
			return Integer.parseInt(part.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public MmdAppVersion getVersionInfo() {
		return version;
	}
}
