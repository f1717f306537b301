package com.cyvirex.android.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的ViewPager。setLocked(true) stops swiping between pages (pages can still be changed in
 * code). Touch handling also survives the "pointerIndex out of range" errors that multi-touch on
 * zoomable pages can raise inside ViewPager.
 */
public class ImageViewPager extends ViewPager {

	private boolean locked = false;

	public ImageViewPager(Context context) {
		super(context);
	}

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (locked) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (locked) {
			return false;
		}
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
