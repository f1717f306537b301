package com.cyvirex.android.activities;

import android.view.View;

/** Avatar tap on the profile editor: gallery or camera, then the crop screen. */
class ImagePickerClickListener implements View.OnClickListener {

	private final ModifyUserInformationActivity activity;

	ImagePickerClickListener(ModifyUserInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AvatarPickClickListener.showChooser(activity);
	}
}
