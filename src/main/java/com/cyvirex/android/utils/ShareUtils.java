/*
 * Helpers for sharing through OnekeyShare and for drawing a view to a bitmap. Bitmaps can be
 * written to PNG or JPEG files, and a saved PNG is then announced to the media scanner. The class
 * also holds small helpers for numbers, dates, masked names and email checks.
 */
package com.cyvirex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享、图片保存和几个格式化
 */
public class ShareUtils {

	/**
	 * 一键分享：标题、链接和图片
	 */
	public static void showShare(Activity activity, String platform, String title, String url, String imageUrl) {
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// With a null or empty platform, no platform is set on the share.
		if (platform != null && platform.length() > 0) {
			oks.setPlatform(platform);
		}
		oks.setTitle(title);
		oks.setTitleUrl(url);
		// The title also serves as the body text of the share.
		oks.setText(title);
		oks.setImageUrl(imageUrl);
		oks.setUrl(url);
		oks.show(activity);
	}

	public static String getResourcesString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/** 两位小数 */
	public static String getFormat(double value) {
		return new DecimalFormat("0.00").format(value);
	}

	/** 两位小数 */
	public static String getFormat(float value) {
		return new DecimalFormat("0.00").format(value);
	}

	/**
	 * 评价人的名字只显示第一个字，其余为 *
	 */
	public static String commentUserName(String name) {
		if (name == null || name.length() == 0) {
			return "匿名";
		}
		// Only the first char is kept, so "张三丰" becomes "张**" and a one-char name is returned
		// unchanged.
		StringBuilder sb = new StringBuilder(name.substring(0, 1));
		for (int i = 1; i < name.length(); i++) {
			sb.append('*');
		}
		return sb.toString();
	}

	/**
	 * 毫秒时间 -> "yyyy-MM-dd HH:mm"
	 */
	public static String getDate(long millis) {
		// The date is formatted in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	/**
	 * 外部存储的根目录，以 "/" 结尾
	 */
	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

	/**
	 * 把一个 View 画成图片
	 */
	public static Bitmap getViewBitmap(View view) {
		// Before layout, a view has size 0, and createBitmap rejects a zero width or height, so at
		// least a 1x1 bitmap is made.
		int width = Math.max(view.getWidth(), 1);
		int height = Math.max(view.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 把图片存成 PNG 并通知相册
	 */
	public static void savePic(String path, Bitmap bitmap, Context context, String name) {
		File file = new File(path);
		// The scanner broadcast is sent only when the write succeeded. The parent directory of
		// path must already exist.
		if (write(file, bitmap, Bitmap.CompressFormat.PNG)) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		}
	}

	/**
	 * 把图片存成 JPEG：外部存储下的 "formats/<name>.JPEG"
	 */
	public static void saveBitmap(Bitmap bitmap, String name) {
		File dir = new File(getSDPath() + "formats");
		if (!dir.exists()) {
			// The result of mkdirs is not checked, so if the directory cannot be made, the write
			// fails and prints its error instead.
			dir.mkdirs();
		}
		write(new File(dir, name + ".JPEG"), bitmap, Bitmap.CompressFormat.JPEG);
	}

	private static boolean write(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// The quality value 90 affects JPEG output, and PNG is lossless, so it ignores the
			// value.
			bitmap.compress(format, 90, out);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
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

	public static boolean isEmail(String email) {
		return email != null
				&& Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email);
	}
}
