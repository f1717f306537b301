/*
 * Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (served by no registry): the share
 * panel. None of the platforms can be reached from the host, so show() hands the title, text and
 * link to the system's share chooser (ACTION_SEND).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String platform;
	private String title;
	private String titleUrl;
	private String text;
	private String imageUrl;
	private String url;
	private boolean ssoDisabled;

	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	/** Shares straight to one platform instead of showing the panel. */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		StringBuilder body = new StringBuilder(text == null ? "" : text);
		String link = url != null ? url : titleUrl;
		if (link != null) {
			body.append(' ').append(link);
		}
		if (imageUrl != null) {
			body.append(' ').append(imageUrl);
		}
		send.putExtra(Intent.EXTRA_TEXT, body.toString());
		send.putExtra("sso", !ssoDisabled);
		Intent chooser = Intent.createChooser(send, platform == null ? "分享到" : platform);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
