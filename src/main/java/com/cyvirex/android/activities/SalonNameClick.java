/*
 * Opens HaircutInformationListActivity for the stylist's salon by passing the salon key extra.
 * Nothing happens when the key is empty.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

import com.cyvirex.android.util.StringUtils;

/** The salon name: the reservations offered in that salon. */
class SalonNameClick implements View.OnClickListener {

	private final StylistDetailActivity activity;

	SalonNameClick(StylistDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String salonKey = activity.memberController.getMember().getSalonKey();
		// An empty key opens nothing, since the list would have no salon to filter on.
		if (!StringUtils.isEmpty(salonKey)) {
			Intent intent = new Intent(activity, HaircutInformationListActivity.class);
			intent.putExtra("INTENT_TAG_HAIRCUT_INFOR_FOR_SALON", salonKey);
			activity.startActivity(intent);
		}
	}
}
