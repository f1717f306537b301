package com.cyvirex.android.activities;

import android.view.View;
import android.widget.ImageView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;

/**
 * Weibo share icon: toggles bit 2 of the share targets. Choosing it without a bound Weibo account
 * offers to bind one.
 */
class WeiboShareClickListener implements View.OnClickListener {

	private final PublishWorkActivity activity;
	private final ImageView iconView;

	WeiboShareClickListener(PublishWorkActivity activity, ImageView iconView) {
		this.activity = activity;
		this.iconView = iconView;
	}

	@Override
	public void onClick(View v) {
		activity.shareTo3rdType = activity.shareTo3rdType ^ 2;
		boolean selected = (activity.shareTo3rdType & 2) == 2;
		iconView.setImageResource(selected ? R.drawable.mmd_publish_weibo_share_checked : R.drawable.mmd_publish_weibo_share_unchecked);
		if (selected && (UserSession.getInstance().getAccount().getBind3rd() & 2) == 0) {
			activity.showBindDialog();
		}
	}
}
