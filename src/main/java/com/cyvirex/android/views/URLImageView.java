/*
 * An ImageView that fetches a bitmap by URL through its own ImageLoader and receives the result as
 * its own ImageLoadListener. loadUrl stores the placeholder type, cancels the previous request and
 * starts a new one. onBitmapLoaded shows bitmaps from the memory cache at once and fades others in
 * through fadeHelper. onLoadFailed falls back to the placeholder. An optional outside listener
 * hears every result before the view acts on it.
 */
package com.cyvirex.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvirex.android.account.CacheManager;
import com.cyvirex.android.image.ImageLoadListener;
import com.cyvirex.android.image.ImageLoader;
import com.cyvirex.android.image.ImageUtils;
import com.cyvirex.android.image.TargetSize;
import com.cyvirex.android.util.CacheKeyUtils;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.log.Logger;

public class URLImageView extends ImageView implements ImageLoadListener {

  private ImageLoader imageLoader;

  /**
   * Last cache flag given to loadUrl, also passed on to the loader.
   */
  private boolean cacheEnabled;
  /**
   * Placeholder shown on failure or an empty URL: 1 by default, 2 after useEmptyPlaceholder,
   * otherwise the last type given to loadUrl.
   */
  private int placeholderType;
  private ImageLoadListener imageLoadListener;

  /**
   * When set, each newly displayed bitmap is scaled to this width and height; null keeps the
   * loaded size.
   */
  private TargetSize targetSize;
  private final FadeHelper fadeHelper = new FadeHelper(this);

  /**
   * Drawable this view built and displayed last; null before the first image and after clearImage.
   * onBitmapLoaded compares it with each delivery to spot a repeat of the same bitmap.
   */
  BitmapDrawable currentDrawable;

  public URLImageView(Context context) {
    super(context);
    init();
  }

  public URLImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public URLImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * Maps a type to a bundled image. Types 2 to 4 share one image and, like 6 and 7, center it
   * without scaling. Types 1 and 5 keep the current scale type. Types 0, 8 to 272 and negatives
   * set nothing.
   */
  private void setPlaceholder(int type) {
    switch (type) {
      case 1:
        setImageBitmap(ImageUtils.decodeResource(getContext(), 2130837848));
        break;
      case 2:
      case 3:
      case 4:
        setImageBitmap(ImageUtils.decodeResource(getContext(), 2130837566));
        setScaleType(ImageView.ScaleType.CENTER);
        break;
      case 5:
        setImageBitmap(ImageUtils.decodeResource(getContext(), 2130837565));
        break;
      case 6:
        setScaleType(ImageView.ScaleType.CENTER);
        setImageBitmap(ImageUtils.decodeResource(getContext(), 2130837574));
        break;
      case 7:
        setScaleType(ImageView.ScaleType.CENTER);
        setImageBitmap(ImageUtils.decodeResource(getContext(), 2130837570));
        break;
      default:
        // types from 273 on select consecutive ad images
        if (type >= 273) {
          // Offsets from a base id, so type 275 picks the resource two after it.
          setImageBitmap(ImageUtils.decodeResource(getContext(), 2130837601 + (type - 273)));
        }
        break;
    }
  }

  /**
   * Runs from every constructor: no outside listener, a fresh loader, center-crop scaling,
   * placeholder type 1 and full-size layout params.
   */
  private void init() {
    imageLoadListener = null;
    imageLoader = new ImageLoader();
    setScaleType(ImageView.ScaleType.CENTER_CROP);
    placeholderType = 1;

    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public final void useEmptyPlaceholder() {
    placeholderType = 2;
  }

  public final void setTargetSize(int width, int height) {
    targetSize = new TargetSize(width, height);
  }

  @Override
  public void onBitmapLoaded(Bitmap loadedBitmap, boolean fromMemCache) {
    if (imageLoadListener != null) {
      imageLoadListener.onBitmapLoaded(loadedBitmap, fromMemCache);
    }

    // The caller's listener is always notified. The same bitmap arriving mid-fade is left to finish.
    if (fadeHelper.isFading() && currentDrawable != null
        && currentDrawable.getBitmap() == loadedBitmap && getDrawable() == currentDrawable) {
      return;
    }

    // Restores center crop, which several placeholders change to center.
    setScaleType(ImageView.ScaleType.CENTER_CROP);
    // A different bitmap, or one no longer displayed, replaces the current one. The same bitmap
    // still displayed leaves the drawable untouched and nothing else happens.
    if (currentDrawable != null
        && (currentDrawable.getBitmap() != loadedBitmap || getDrawable() != currentDrawable)) {
      clearImage();
    }

    // A drawable is built only when nothing is held, so scaling to targetSize happens once for
    // each new image.
    if (currentDrawable == null) {
      if (targetSize != null) {
        loadedBitmap = ImageUtils.scaleBitmap(loadedBitmap, targetSize.width, targetSize.height);
      }

      if (fromMemCache) {
        currentDrawable = new BitmapDrawable(ResourceUtils.getContext().getResources(), loadedBitmap);

        setImageDrawable(currentDrawable);
        invalidate();
      } else {
        // freshly loaded images start transparent and fade in
        currentDrawable = new BitmapDrawable(ResourceUtils.getContext().getResources(), loadedBitmap);
        currentDrawable.setAlpha(0);

        this.setImageDrawable(currentDrawable);
        invalidate();
        fadeHelper.startFadeIn();
      }
    }
  }

  @Override
  public final void onLoadFailed(Exception exception) {
    Logger.debug("URLImageView", "onFailure: %s", exception);
    if (imageLoadListener != null) {
      imageLoadListener.onLoadFailed(exception);
    }

    showPlaceholder();
  }

  /**
   * Defaults to showing the placeholder on an empty URL and to no caching.
   */
  public final void loadUrl(String urlString, int placeholderType) {
    loadUrl(urlString, placeholderType, true);
  }

  public final void loadUrl(String urlString, int placeholderType, boolean showPlaceholderIfEmpty) {
    loadUrl(urlString, placeholderType, showPlaceholderIfEmpty, false);
  }

  public final void loadUrl(String urlString, int placeholderType, boolean showPlaceholderIfEmpty,
      boolean cacheEnabled) {
    this.placeholderType = placeholderType;
    this.cacheEnabled = cacheEnabled;

    // An empty URL cancels the pending load. Unless showPlaceholderIfEmpty is set, it leaves the
    // current image in place.
    if (StringUtils.isEmpty(urlString)) {
      imageLoader.cancel();
      if (showPlaceholderIfEmpty) {
        showPlaceholder();
      }
    } else {
      // we need to cancel the loading of any existing loading
      // (previous) request
      imageLoader.cancel();

      // This view is the callback, so results arrive in onBitmapLoaded or onLoadFailed.
      imageLoader.load(urlString, this, cacheEnabled);
    }
  }

  public final void showPlaceholder() {
    setPlaceholder(placeholderType);
  }

  public final void setImageLoadListener(ImageLoadListener imageLoadListener) {
    this.imageLoadListener = imageLoadListener;
  }

  /**
   * Shows the bitmap only if the memory cache already holds it, and returns whether it did. It
   * skips the fade, targetSize scaling and listener calls. On a miss it shows the given
   * placeholder but does not store that type for later failures.
   */
  public final boolean loadFromMemoryCache(String imageName, int placeholderType) {
    String key = CacheKeyUtils.toKey(imageName);
    Bitmap bmp = CacheManager.getInstance().getBitmapFromMemory(key);
    if (bmp != null) {
      Logger.debug("URLImageView", "loadOnlyIfInMemCache");

      currentDrawable = new BitmapDrawable(ResourceUtils.getContext().getResources(), bmp);
      setScaleType(ImageView.ScaleType.CENTER_CROP);
      setImageDrawable(currentDrawable);
      invalidate();
      return true;
    } else {
      Logger.debug("URLImageView", "loadOnlyIfInMemCache false");
      setPlaceholder(placeholderType);
      return false;
    }
  }

  /**
   * Stops any fade before the drawable is dropped and the view emptied.
   */
  public final void clearImage() {
    fadeHelper.cancel();
    if (currentDrawable != null) {
      currentDrawable = null;
    }

    this.setImageDrawable(null);
    invalidate();
  }

  @Override
  protected void finalize() throws Throwable {
    Logger.debug("URLImageView", "cancelLoading");
    imageLoader.cancel();

    if (fadeHelper.isFading()) {
      fadeHelper.cancel();
    }
    super.finalize();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // An IllegalAccessError from the base drawing is swallowed instead of leaving the draw pass.
    try {
      super.onDraw(canvas);
    } catch (java.lang.IllegalAccessError e) {
      // ignored
    }
  }
}
