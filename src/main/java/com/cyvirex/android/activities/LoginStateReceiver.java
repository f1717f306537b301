package com.cyvirex.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Logging in or out changes the theme list (its login row, the member's themes): reload it. */
class LoginStateReceiver extends BroadcastReceiver {

	private final HairStyleThemeListActivity.HairStyleThemeListFragment fragment;

	LoginStateReceiver(HairStyleThemeListActivity.HairStyleThemeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.listController.load();
	}
}
