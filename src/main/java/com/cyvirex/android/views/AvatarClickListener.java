package com.cyvirex.android.views;

import android.view.View;

import com.cyvirex.android.activities.StylistDetailActivity;
import com.cyvirex.android.util.NetworkUtils;

/**
 * Avatar of the big header: opens the member's detail page, unless the header is already shown on
 * a detail page.
 */
class AvatarClickListener implements View.OnClickListener {

	private final UserHeaderView headerView;

	AvatarClickListener(UserHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public void onClick(View v) {
		if (!(headerView.context instanceof StylistDetailActivity)) {
			NetworkUtils.openMemberDetail(headerView.context, headerView.member, 0);
		}
	}
}
