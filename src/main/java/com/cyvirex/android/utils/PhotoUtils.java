package com.cyvirex.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选图与系统裁剪：reads the file path of a picture picked from the album or camera, and sends a
 * picture to the system crop screen, whose square result comes back under
 * PhotoConstants.Crop_result.
 */
public class PhotoUtils {

	private static final String CROP_ACTION = "com.android.camera.action.CROP";

	/**
	 * The file path of the picture in a pick result: a media-store entry is looked up, a file URI
	 * gives its own path. Null when the result holds no picture.
	 */
	public static String getPhotoPicture(Activity activity, Intent data) {
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** Crops the picture file to a square through the system crop screen. */
	public static void startPhotoZoom1(Activity activity, String path) {
		Intent intent = new Intent(CROP_ACTION);
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		activity.startActivityForResult(squareCrop(intent), PhotoConstants.Crop_result);
	}

	/** Crops a camera thumbnail (no file) to a square through the system crop screen. */
	public static void getCropImageIntent1(Activity activity, Bitmap bitmap) {
		Intent intent = new Intent(CROP_ACTION);
		intent.setType("image/*");
		intent.putExtra("data", bitmap);
		activity.startActivityForResult(squareCrop(intent), PhotoConstants.Crop_result);
	}

	private static Intent squareCrop(Intent intent) {
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		return intent;
	}

	/** The cropped bitmap of a crop result, or null. */
	public static Bitmap getCropPhoto(Intent data) {
		return data == null ? null : (Bitmap) data.getParcelableExtra("data");
	}
}
