/*
 * Crops the image and hands it over through a static field.
 */
package com.cyvirex.android.activity;

import android.view.View;

import com.cyvirex.android.utils.BitmapCache;

/**
 * 裁剪页的“裁剪”：把裁好的图放进 BitmapCache.cropBitmap（回到的页面在 onResume 上传它）并关闭。
 */
class CropButtonClickListener implements View.OnClickListener {
	private final BitmapCropActivity activity;

	CropButtonClickListener(BitmapCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The cropped bitmap is stored before finishing, so it is ready when the earlier page
		// resumes.
		BitmapCache.cropBitmap = activity.mCropImageView.getCroppedImage();
		activity.finish();
	}
}
