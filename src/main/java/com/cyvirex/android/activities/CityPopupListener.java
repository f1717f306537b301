package com.cyvirex.android.activities;

import android.view.View;

/** The city name (or its arrow) opens the list of cities that have reservations. */
class CityPopupListener implements View.OnClickListener {

	private final HaircutInformationListActivity.HaircutInformationListFragment fragment;

	CityPopupListener(HaircutInformationListActivity.HaircutInformationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		HaircutInformationListActivity.HaircutInformationListFragment.showCityPopup(fragment, 2);
	}
}
