package com.cyvirex.android.activities;

import android.view.View;

import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.NetworkUtils;

/**
 * The button under a twitter's picture ("预约TA", "查看发型师" or "去看看TA", as updateDetail
 * labels it): booking with a stylist who takes reservations, else the sender's page.
 */
class ReserveClickListener implements View.OnClickListener {

	private final ImageDetailActivity activity;

	ReserveClickListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MmdAppTwitter twitter = ImageClickListener.currentTwitter(activity);
		if (twitter == null) {
			return;
		}
		MmdAppMember member = UserSession.getInstance().findMember(twitter.getSenderId());
		if (member == null) {
			return;
		}
		if (member.getIsOpenReservation() == 1) {
			ReservationClick.openReservation(activity, member);
		} else if (member.getMemberType() == 2) {
			NetworkUtils.openMemberDetail(activity, member, 0);
		} else {
			NetworkUtils.openMemberPage(activity, member, 0);
		}
	}
}
