package com.cyvirex.android;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.cache.MemberCache;

/**
 * 网页浏览。Shows the page at the "url" extra under the "title" extra (an empty title takes the
 * page's own title). "type" says where it was opened from: "0" a home banner (an event page: a
 * guest gets a login button under it; LoginActivity closes this screen by class name once the
 * login succeeds), "1" the service terms from the login screen (no button).
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private View btnLayout;
	private String title;
	private String url;
	private String type;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		// Registered so LoginActivity can close it after a login started from here.
		MMDApplication.getInstance().addActivity(this);

		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		type = getIntent().getStringExtra("type");
		if (title == null) {
			title = "";
		}
		if (type == null) {
			type = "";
		}

		setLeftMenuBack();
		setTitle(title);

		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		// Links open inside this screen instead of an outside browser.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				view.loadUrl(link);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				super.onReceivedTitle(view, pageTitle);
				if (title.length() == 0 && pageTitle != null) {
					setTitle(pageTitle);
				}
			}
		});

		btnLayout = findViewById(R.id.webview_btn_layout);
		Button button = (Button) findViewById(R.id.webview_btn);
		button.setText("登录");
		button.setOnClickListener(this);
		refreshButton();

		if (url == null || url.trim().length() == 0) {
			MMDToast.showToast("链接地址无效");
			finish();
			return;
		}
		webView.loadUrl(url.trim());
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshButton();
	}

	/** The login button shows only on a banner page and only to a guest. */
	private void refreshButton() {
		if ("0".equals(type) && !MemberCache.getInstance().isLoginMember()) {
			btnLayout.setVisibility(View.VISIBLE);
		} else {
			btnLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.webview_btn:
			IntentUtils.enterLoginActivity(this, "");
			break;
		}
	}

	/** Back first walks back through the pages opened here. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.stopLoading();
			// a WebView is destroyed only once it is out of the window
			if (webView.getParent() instanceof ViewGroup) {
				((ViewGroup) webView.getParent()).removeView(webView);
			}
			webView.destroy();
		}
		super.onDestroy();
	}
}
