package com.cyvirex.android.activities;

import android.content.DialogInterface;

import com.cyvirex.android.model.MmdAppVersion;
import com.cyvirex.android.util.UrlOpener;

/** "New version" dialog: the confirm button opens the download address of the new version. */
class VersionUpdateDialogListener implements DialogInterface.OnClickListener {

	private final SettingActivity activity;

	VersionUpdateDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MmdAppVersion version = activity.versionController.getVersionInfo();
		if (which == DialogInterface.BUTTON_POSITIVE && version != null) {
			UrlOpener.open(activity, version.getAppUrl());
		}
	}
}
