/*
 * Builds a plain-text ACTION_SEND intent from the session member's user name, a fixed message and
 * the URL of their QR code image, then lets the user pick the sending app from a system chooser.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.ImageUrlUtil;

/** "分享给朋友": shares the member's QR code picture through the apps that can send text. */
class ShareFriendListener implements View.OnClickListener {

	private final DimensionalInforationActivity activity;

	ShareFriendListener(DimensionalInforationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MmdAppMember member = UserSession.getInstance().getMember();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, member.getUserName() + "：扫一扫二维码图案，就能享受我的折扣预约了 "
				+ ImageUrlUtil.toUrl(member.getTwoDimensional()));
		activity.startActivity(Intent.createChooser(intent, "分享给朋友"));
	}
}
