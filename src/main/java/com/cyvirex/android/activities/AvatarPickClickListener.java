package com.cyvirex.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.cyvirex.android.util.common.CameraPaths;
import com.cyvirex.android.utils.IntentUtils;

import java.io.File;

/**
 * Avatar button: offers the gallery (request code 1) or the camera (request code 2, writing to
 * the CameraPaths file). The screen's onActivityResult takes it on to the crop screen.
 */
class AvatarPickClickListener implements View.OnClickListener {

	private final RegisterEmailActivity activity;

	AvatarPickClickListener(RegisterEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		showChooser(activity);
	}

	/** The gallery/camera choice, shared by the screens that pick a picture. */
	static void showChooser(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setItems(new String[] { "从相册选择", "拍照" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setType("image/*");
							activity.startActivityForResult(intent, 1);
						} else {
							File dir = new File(CameraPaths.directory);
							dir.mkdirs();
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									IntentUtils.getFileUri(activity, new File(dir, CameraPaths.fileName)));
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							activity.startActivityForResult(intent, 2);
						}
					}
				}).show();
	}
}
