package com.cyvirex.android.activities;

import android.view.View;

/** In one salon's reservation list the top bar button leaves the salon. */
class SalonSelectListener implements View.OnClickListener {

	private final HaircutInformationListActivity.HaircutInformationListFragment fragment;

	SalonSelectListener(HaircutInformationListActivity.HaircutInformationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
