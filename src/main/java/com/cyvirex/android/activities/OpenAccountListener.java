/*
 * Kept by the haircut-information fragment; each tap starts RegisterBindMobileActivity.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

/** "申请开通": opening reservations starts with confirming the mobile number. */
class OpenAccountListener implements View.OnClickListener {

	private final HaircutInformationListActivity.HaircutInformationListFragment fragment;

	OpenAccountListener(HaircutInformationListActivity.HaircutInformationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The intent takes the host activity as context but starts through the fragment, so
		// getActivity must not be null when tapped.
		fragment.startActivity(new Intent(fragment.getActivity(), RegisterBindMobileActivity.class));
	}
}
