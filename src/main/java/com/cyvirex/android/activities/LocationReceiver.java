package com.cyvirex.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvirex.android.util.ToastUtils;

/** The location is known (or could not be had): the current list reloads with it. */
class LocationReceiver extends BroadcastReceiver {

	private final HaircutInformationListActivity.HaircutInformationListFragment fragment;

	LocationReceiver(HaircutInformationListActivity.HaircutInformationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.cyvirex.android.LocationError".equals(intent.getAction())) {
			ToastUtils.show("定位失败");
		}
		if (fragment.tabViews != null) {
			fragment.tabViews.get(fragment.tabIndex).loadPage(0);
		}
	}
}
