package com.cyvirex.android.activities;

import android.view.View;

import com.cyvirex.android.util.dialog.DialogFactory;

/**
 * Tapping the version asks the server for a newer one. versionDialog covers the request; the
 * kCheckAppVersionRequestTag callbacks dismiss it.
 */
class VersionClick implements View.OnClickListener {

	private final SettingActivity activity;

	VersionClick(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.versionDialog = DialogFactory.createLoadingDialog(activity);
		activity.versionDialog.show();
		activity.versionController.checkVersion();
	}
}
