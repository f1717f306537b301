package com.cyvirex.android.image;

import android.graphics.Bitmap;

/**
 * Hears the end of an image load.
 */
public interface ImageLoadListener {

	void onBitmapLoaded(Bitmap bitmap, boolean fromMemCache);

	void onLoadFailed(Exception exception);
}
