package com.cyvirex.android.activities;

import android.view.View;

/** The city field is not typeable: a tap opens the city picker. */
class CityClickListener implements View.OnClickListener {

	private final RegisterStylistConfirmActivity activity;

	CityClickListener(RegisterStylistConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cityPicker.show();
	}
}
