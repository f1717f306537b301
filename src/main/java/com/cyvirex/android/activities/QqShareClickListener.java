package com.cyvirex.android.activities;

import android.view.View;
import android.widget.ImageView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;

/**
 * QQ share icon: toggles bit 1 of the share targets. Choosing it without a bound QQ account
 * offers to bind one.
 */
class QqShareClickListener implements View.OnClickListener {

	private final PublishWorkActivity activity;
	private final ImageView iconView;

	QqShareClickListener(PublishWorkActivity activity, ImageView iconView) {
		this.activity = activity;
		this.iconView = iconView;
	}

	@Override
	public void onClick(View v) {
		activity.shareTo3rdType = activity.shareTo3rdType ^ 1;
		boolean selected = (activity.shareTo3rdType & 1) == 1;
		iconView.setImageResource(selected ? R.drawable.mmd_publish_qq_share_checked : R.drawable.mmd_publish_qq_share_unchecked);
		if (selected && (UserSession.getInstance().getAccount().getBind3rd() & 1) == 0) {
			activity.showBindDialog();
		}
	}
}
