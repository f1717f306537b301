package com.cyvirex.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyvirex.android.activities.MMDUrlSwapActivity;

/**
 * Opens a URL of a notice or push: the app's own "mmd://" links and web pages go through
 * MMDUrlSwapActivity.
 */
public class UrlOpener {

	public static void open(Context context, String url) {
		if (StringUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(context, MMDUrlSwapActivity.class);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}
}
