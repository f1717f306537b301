package com.cyvirex.android.utils;

import android.graphics.Bitmap;

import com.cyvirex.android.entity.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片暂存：the picture the crop screen made (taken up by the screen that opened it, in onResume)
 * and the photos picked for a review.
 */
public class BitmapCache {

	/** 裁剪页的结果，用过后由使用的页面置空 */
	public static Bitmap cropBitmap;

	/** 评价已选的图片 */
	public static List<PhotoItem> tempSelectBitmap = new ArrayList<PhotoItem>();

	/** 评价图片表格已显示到的数量 */
	public static int max = 0;
}
