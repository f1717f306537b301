package com.cyvirex.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.cyvirex.android.R;
import com.cyvirex.android.activity.RegisterThirdStepActivity;

import java.io.File;

/**
 * 选图对话框：at the bottom of the screen, "相册" opens the album and "拍照" the camera; the
 * activity gets the picture back in onActivityResult under the request code given for each. The
 * third registration step crops the camera's picture itself: it reads it under Photograph_temp_file
 * from TEMP_IMAGE_URI.
 */
public class PhotoPickDialog extends Dialog implements View.OnClickListener {

	private Activity activity;
	private int albumCode;
	private int cameraCode;

	public PhotoPickDialog(Activity activity, int albumCode, int cameraCode) {
		super(activity, R.style.MyDialogTransparent);
		this.activity = activity;
		this.albumCode = albumCode;
		this.cameraCode = cameraCode;
		setContentView(R.layout.photo_pick_dialog);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.tv_photo_pick_album).setOnClickListener(this);
		findViewById(R.id.tv_photo_pick_camera).setOnClickListener(this);
		findViewById(R.id.tv_photo_pick_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		switch (v.getId()) {
		case R.id.tv_photo_pick_album:
			activity.startActivityForResult(
					new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), albumCode);
			break;
		case R.id.tv_photo_pick_camera:
			if (activity instanceof RegisterThirdStepActivity) {
				activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
						IntentUtils.getFileUri(activity, new File(Uri.parse(PhotoConstants.TEMP_IMAGE_URI).getPath())))
						.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION),
						PhotoConstants.Photograph_temp_file);
			} else {
				activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraCode);
			}
			break;
		default:
			break;
		}
	}
}
