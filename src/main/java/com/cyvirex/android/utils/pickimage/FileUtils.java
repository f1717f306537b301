/*
 * Writes scaled-down picked images as JPEG files into one pickimage directory and can delete that
 * whole directory. The directory is under the external cache when GlobalUtils reports an SD card
 * and that cache is available, and under the internal cache otherwise.
 */
package com.cyvirex.android.utils.pickimage;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvirex.android.utils.GlobalUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选图后缩小的图片另存在应用缓存目录下的 pickimage 目录（有 SD 卡时用外部缓存目录）
 */
public class FileUtils {

	private static final String DIR_NAME = "pickimage";

	private static File getDir() {
		Context ctx = GlobalUtils.getApplicationContext();
		File base = null;
		if (GlobalUtils.isSDCardExists()) {
			base = ctx.getExternalCacheDir();
		}
		if (base == null) {
			base = ctx.getCacheDir();
		}
		return new File(base, DIR_NAME);
	}

	/**
	 * 把图片以 JPEG 存成 pickimage/&lt;name&gt;.JPEG，返回文件路径；保存失败返回 null
	 */
	public static String saveBitmap(Bitmap bm, String picName) {
		if (bm == null) {
			return null;
		}
		File dir = getDir();
		// If the directory is missing and cannot be created, nothing is written.
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		// A name that is already in use overwrites the old file.
		File file = new File(dir, picName + ".JPEG");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 删除保存过的全部图片
	 */
	public static void deleteDir() {
		// The pickimage directory itself is removed too, and the next saveBitmap creates it again
		// with mkdirs.
		delete(getDir());
	}

	private static void delete(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// Children are deleted first, because File.delete fails on a directory that is not empty.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		file.delete();
	}
}
