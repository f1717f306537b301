package com.cyvirex.android.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 首页广告栏。A Gallery that moves one banner per swipe and, once setAutoMove(true) is called,
 * advances to the next banner every few seconds. Auto-advance pauses while a finger is down and
 * while the view is off the window.
 */
@SuppressWarnings("deprecation")
public class BannerGallery extends Gallery {

	/** 自动翻页间隔（毫秒） */
	private static final long MOVE_INTERVAL = 4000;

	private final Handler handler = new Handler();
	private boolean autoMove = false;
	private boolean touching = false;

	private final Runnable moveTask = new Runnable() {
		@Override
		public void run() {
			if (!autoMove) {
				return;
			}
			if (!touching && getCount() > 1) {
				showNext();
			}
			handler.postDelayed(this, MOVE_INTERVAL);
		}
	};

	public BannerGallery(Context context) {
		super(context);
	}

	public BannerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Starts or stops the timed advance. Calling it again restarts the interval, so a reload of the
	 * banners does not make the next move come early.
	 */
	public void setAutoMove(boolean move) {
		autoMove = move;
		handler.removeCallbacks(moveTask);
		if (move) {
			handler.postDelayed(moveTask, MOVE_INTERVAL);
		}
	}

	/** Scrolls to the next banner, or jumps there when the gallery has not been laid out yet. */
	private void showNext() {
		KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
		if (!onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right)) {
			int next = getSelectedItemPosition() + 1;
			if (next < getCount()) {
				setSelection(next);
			}
		}
	}

	/** One banner per swipe, whatever the fling speed. */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int keyCode;
		if (e1 != null && e2 != null && e2.getX() < e1.getX()) {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		} else if (e1 != null && e2 != null) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = velocityX < 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
		}
		onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			// the next timed move comes a full interval after the finger leaves
			if (autoMove) {
				handler.removeCallbacks(moveTask);
				handler.postDelayed(moveTask, MOVE_INTERVAL);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.removeCallbacks(moveTask);
		if (autoMove) {
			handler.postDelayed(moveTask, MOVE_INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// keeps the timer from holding on to a closed screen
		handler.removeCallbacks(moveTask);
		super.onDetachedFromWindow();
	}
}
