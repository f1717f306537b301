package com.cyvirex.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cyvirex.android.WebViewActivity;
import com.cyvirex.android.util.ToastUtils;

/**
 * Opens the URL a push or notice carries (the intent's data), then closes: web pages in the app's
 * web view, "tel:" in the dialer, "mmd://weixin/" in the WeChat app, any other "mmd://" link by
 * starting the app.
 */
public class MMDUrlSwapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		if (uri != null && uri.getScheme() != null) {
			String scheme = uri.getScheme();
			if (scheme.equals("http") || scheme.equals("https")) {
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("url", uri.toString());
				startActivity(intent);
			} else if (scheme.equals("tel")) {
				startActivity(new Intent(Intent.ACTION_DIAL, uri));
			} else if (scheme.equals("mmd") && "weixin".equals(uri.getHost())) {
				Intent wechat = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
				if (wechat != null) {
					startActivity(wechat);
				} else {
					ToastUtils.show("请先安装微信");
				}
			} else if (scheme.equals("mmd")) {
				Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
				if (start != null) {
					startActivity(start);
				}
			}
		}
		finish();
	}
}
