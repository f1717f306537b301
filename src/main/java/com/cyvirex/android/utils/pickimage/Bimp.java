/*
 * Holds the picked-image state in static fields shared by every screen, and loads images scaled
 * down so neither side exceeds MAX_SIDE.
 */
package com.cyvirex.android.utils.pickimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图的共享状态。
 * 发作品：drr 是选中的原图路径，bmp 是缩小后的图，upload 是缩小后另存的文件（要上传的），三者下标一致；
 * max 是 drr 中已处理的张数。
 * 换头像：path 是选中/拍摄的图，bitmp、uploadone 是它缩小后的图和文件，ischooseBoolean 表示刚从相册选了图。
 */
public class Bimp {
	/** 缩小后的长边上限（像素） */
	private static final int MAX_SIDE = 1000;

	public static int max = 0;
	public static List<String> drr = new ArrayList<String>();
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static List<String> upload = new ArrayList<String>();

	public static Bitmap bitmp;
	public static String uploadone;
	public static String path;
	public static boolean ischooseBoolean = false;

	/**
	 * 清空全部选图状态
	 */
	public static void reset() {
		max = 0;
		drr.clear();
		bmp.clear();
		upload.clear();
		bitmp = null;
		uploadone = null;
		path = null;
		ischooseBoolean = false;
	}

	/**
	 * 按 2 的倍数缩小读入图片，使宽高都不超过 MAX_SIDE；文件读不到或不是图片时抛 IOException
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		// The file is opened twice, because the bounds-only pass reads through the stream.
		if (path == null) {
			throw new IOException("no image path");
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int sample = 1;
		// The divisor doubles until both sides fit. For example, a 4000x3000 image gives 4000/2 =
		// 2000, which is still too large, then 4000/4 = 1000, which fits, so the sample is 4 and
		// the result is about 1000x750. A file that cannot be decoded reports a size of -1, keeps
		// sample 1, and fails at the null check.
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		in = new BufferedInputStream(new FileInputStream(path));
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		if (bitmap == null) {
			throw new IOException("cannot decode image: " + path);
		}
		return bitmap;
	}
}
