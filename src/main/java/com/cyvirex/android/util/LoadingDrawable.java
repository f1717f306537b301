/*
 * Draws a 270-degree arc whose start angle moves 18 degrees every 50 ms, which is 20 steps or one
 * full turn per second. start schedules run through the drawable's callback. run moves the angle,
 * redraws and schedules itself again while running is true, and stop clears the flag and removes
 * the pending run.
 */
package com.cyvirex.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.cyvirex.android.R;

/**
 * Progress spinner: an arc that turns once a second. Style 1 is drawn in the site colour, any
 * other style in white.
 */
public class LoadingDrawable extends Drawable implements Animatable, Runnable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean running;
	private float angle;

	public LoadingDrawable(Context context, int style) {
		paint.setStyle(Paint.Style.STROKE);
		// The stroke is 3 dp, so it is 6 px at density 2.
		paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		paint.setColor(style == 1 ? context.getResources().getColor(R.color.site_main) : 0xffffffff);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		float inset = paint.getStrokeWidth();
		// The oval is inset by the stroke width so the stroke is not cut off at the edges of the
		// bounds.
		RectF oval = new RectF(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset);
		canvas.drawArc(oval, angle, 270, false, paint);
	}

	@Override
	public void start() {
		// The guard stops a second start from queuing another run, which would double the spin
		// speed.
		if (!running) {
			running = true;
			// scheduleSelf works only once a Callback, usually the host view, is attached.
			scheduleSelf(this, SystemClock.uptimeMillis() + 50);
		}
	}

	@Override
	public void stop() {
		running = false;
		unscheduleSelf(this);
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void run() {
		// The modulo keeps the angle in 0..359, so 342 plus 18 becomes 0.
		angle = (angle + 18) % 360;
		invalidateSelf();
		// The flag is checked after each step, so a stop between ticks ends the loop.
		if (running) {
			scheduleSelf(this, SystemClock.uptimeMillis() + 50);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// Only the arc's pixels are painted, so the rest of the bounds is transparent.
		return PixelFormat.TRANSLUCENT;
	}
}
