/*
 * Holds one Bitmap reference, which stays null until it is set.
 */
package com.cyvirex.android.entity;

import android.graphics.Bitmap;

/**
 * 选中的一张照片
 */
public class PhotoItem {
	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
