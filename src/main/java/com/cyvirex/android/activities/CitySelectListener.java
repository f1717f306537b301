package com.cyvirex.android.activities;

import android.view.View;

/** "城市选择" in the top bar opens the city list, located city first. */
class CitySelectListener implements View.OnClickListener {

	private final HaircutInformationListActivity.HaircutInformationListFragment fragment;

	CitySelectListener(HaircutInformationListActivity.HaircutInformationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		HaircutInformationListActivity.HaircutInformationListFragment.showCityPopup(fragment, 1);
	}
}
