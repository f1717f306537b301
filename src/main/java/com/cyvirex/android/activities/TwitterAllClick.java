package com.cyvirex.android.activities;

import android.content.Intent;
import android.view.View;

/** The "N 全部" tile after the latest works: all the stylist's works as a waterfall. */
class TwitterAllClick implements View.OnClickListener {

	private final StylistDetailActivity activity;

	TwitterAllClick(StylistDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.cyvirex.android.EntryTwitterListWaterFall");
		intent.putExtra("com.cyvirex.android.EntryTwitterListWaterFall", 5);
		intent.putExtra("INTENT_TAG_ENTRY_TWITTER_LIST_WATER_FALL", activity.memberController.getMember());
		activity.startActivity(intent);
	}
}
