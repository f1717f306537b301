package com.cyvirex.android.image;

import android.graphics.Bitmap;
import android.view.View;

import com.cyvirex.android.account.CacheManager;
import com.cyvirex.android.util.CacheKeyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads one image URL at a time through Universal Image Loader and reports to a listener. With
 * cache on, the bitmap is kept in CacheManager's memory (keyed by CacheKeyUtils) and on disk. A new
 * load or cancel() drops the answer of the load before it.
 */
public class ImageLoader {

	private SimpleImageLoadingListener current;

	public void load(final String url, final ImageLoadListener listener, boolean cache) {
		cancel();
		final String key = CacheKeyUtils.toKey(url);
		final boolean keep = cache;
		final Bitmap cached = cache ? CacheManager.getInstance().getBitmapFromMemory(key) : null;
		if (cached != null) {
			listener.onBitmapLoaded(cached, true);
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(cache).build();
		current = new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (current == this) {
					current = null;
					if (keep) {
						CacheManager.getInstance().putBitmapToMemory(key, loadedImage);
					}
					listener.onBitmapLoaded(loadedImage, false);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (current == this) {
					current = null;
					Throwable cause = failReason.getCause();
					listener.onLoadFailed(cause instanceof Exception ? (Exception) cause
							: new Exception(String.valueOf(failReason.getType())));
				}
			}
		};
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, options, current);
	}

	public void cancel() {
		current = null;
	}
}
