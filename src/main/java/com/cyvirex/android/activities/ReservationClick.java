/*
 * Books with the stylist whose detail page is open, and also holds the shared step that opens
 * ReservationInformationActivity for any member. ReserveClickListener uses that step as well.
 */
package com.cyvirex.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.NetworkUtils;

/** "Reserve" on a stylist who takes reservations: the booking screen for this stylist. */
class ReservationClick implements View.OnClickListener {

	private final StylistDetailActivity activity;

	ReservationClick(StylistDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isActionBlocked(activity)) {
			// The member comes from the detail screen's memberController at click time, not when
			// the listener was built.
			openReservation(activity, activity.memberController.getMember());
		}
	}

	/**
	 * Only EXTRA_MEMBER is set, so ReservationInformationActivity falls back to haircut type 1.
	 */
	static void openReservation(Activity activity, MmdAppMember member) {
		Intent intent = new Intent(activity, ReservationInformationActivity.class);
		intent.putExtra(ReservationInformationActivity.EXTRA_MEMBER, member);
		activity.startActivity(intent);
	}
}
