/*
 * Clips an image view's drawing to a rounded rectangle that covers the whole view. The corner
 * radius is fixed at construction as 6 density-independent pixels converted to pixels.
 */
package com.cyvirex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：an ImageView whose content is clipped to a rectangle with rounded corners.
 */
public class RoundImageView extends ImageView {

	private final Path clip = new Path();
	private float radius;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// At density 2.0, for example, this gives a radius of 12 px.
		radius = 6 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is rebuilt on every draw so it follows size changes; reset drops the previous
		// rectangle.
		clip.reset();
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
