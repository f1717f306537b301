package com.cyvirex.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片工具：network images shown through Universal Image Loader (cached in memory and on disk),
 * and the scaling, turning and compressing the crop screen does to a picked photo.
 */
public class ImageUtils {

	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

	public static void disPlayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, OPTIONS);
	}

	/**
	 * The degrees a photo file's EXIF orientation says it must be turned by to stand upright (0
	 * when there is none).
	 */
	public static int getBitmapDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * The bitmap scaled to width x height; with no size (0) it is returned as it is.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
		if (width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
	}

	public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * The bitmap passed once through JPEG at the given quality (0-100), which drops detail the
	 * upload does not need.
	 */
	public static Bitmap compressImage(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
	}
}
