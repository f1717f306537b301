package com.cyvirex.android.views;

import android.view.View;

import com.cyvirex.android.util.NetworkUtils;

/**
 * Avatar of the small header (in list rows): opens the member's detail page.
 */
class AvatarAltClickListener implements View.OnClickListener {

	private final UserHeaderView headerView;

	AvatarAltClickListener(UserHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public void onClick(View v) {
		NetworkUtils.openMemberDetail(headerView.context, headerView.member, 0);
	}
}
