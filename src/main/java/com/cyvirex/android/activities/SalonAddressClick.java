/*
 * Opens the stylist's salon address in a map app through a geo search intent. If no app can handle
 * it, the address is shown as a toast instead.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

import android.net.Uri;

import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;

/** The salon address: shown on a map. */
class SalonAddressClick implements View.OnClickListener {

	private final StylistDetailActivity activity;

	SalonAddressClick(StylistDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String address = activity.memberController.getMember().getSalonAddress();
		if (!StringUtils.isEmpty(address)) {
			// The 0,0 point plus a q query asks the map app to search for the encoded address text
			// rather than a point.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
			// Checking for a handler first avoids an error from starting an intent no app takes.
			if (intent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(intent);
			} else {
				ToastUtils.show(address);
			}
		}
	}
}
