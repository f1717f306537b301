/*
 * Loads an image from a URL through URLImageView, recording a load mode before each load.
 * loadUrl(String) sets mode 0 and calls the two-argument loadUrl with 1, and every loaded bitmap,
 * null included, is passed on to the parent.
 */
package com.cyvirex.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class EffectURLImageView extends URLImageView {
	
	private int loadMode;

	public EffectURLImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public EffectURLImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EffectURLImageView(Context context) {
		super(context);
	}
	
	@Override
	public final void onBitmapLoaded(Bitmap bitmap, boolean largeImageLoaded) {
		
		if (bitmap != null) {
			switch (loadMode) {
			case 0:
				break;
			}
		}
		
		super.onBitmapLoaded(bitmap, largeImageLoaded);
	}
	
	public final void loadUrl(String url) {
		loadMode = 0;
		
		loadUrl(url, 1);
	}
}
