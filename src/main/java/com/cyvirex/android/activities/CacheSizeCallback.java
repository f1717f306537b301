package com.cyvirex.android.activities;

import android.widget.EditText;

/** Receives the cache size from CacheSizeLoader's thread and shows it in the cache row. */
class CacheSizeCallback {

	private final SettingActivity activity;
	private final EditText sizeEdit;

	CacheSizeCallback(SettingActivity activity, EditText sizeEdit) {
		this.activity = activity;
		this.sizeEdit = sizeEdit;
	}

	void onSizeLoaded(final String sizeText) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sizeEdit.setText(sizeText);
			}
		});
	}
}
