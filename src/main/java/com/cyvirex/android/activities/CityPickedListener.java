package com.cyvirex.android.activities;

import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.AppConstants;

/** The picker has written the city into the member copy: the city field shows it. */
class CityPickedListener implements AppConstants.CityPicker.OnCityPickedListener {

	private final RegisterStylistConfirmActivity activity;

	CityPickedListener(RegisterStylistConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCityPicked(MmdAppMember member) {
		activity.cityEdit.setText(member.getCityDescription());
	}
}
