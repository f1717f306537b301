/*
 * A view that follows a ViewPager and draws the current page, either as a centered row of dots
 * with the current one filled or as "n/total" text. setViewPager installs this view as the pager's
 * page-change listener and hands every callback on to the caller's listener. onPageSelected
 * records the page and redraws.
 */
package com.cyvirex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 翻页指示器：follows a ViewPager and shows the current page either as a row of dots (the
 * current one filled) or as the fraction "current/total".
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	public enum IndicatorType {
		CIRCLE, FRACTION
	}

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private IndicatorType type = IndicatorType.CIRCLE;
	private int currentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		fillPaint.setColor(Color.WHITE);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(density);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * density);
	}

	/**
	 * Follows the pager; the pager's page changes are handed on to the given listener.
	 */
	public void setViewPager(ViewPager viewPager, ViewPager.OnPageChangeListener listener) {
		this.viewPager = viewPager;
		this.listener = listener;
		// This uses the single-listener setter, so any listener set on the pager before is
		// replaced. Page events reach the caller only through the listener given here.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	public void setIndicatorType(IndicatorType type) {
		this.type = type;
		invalidate();
	}

	private int pageCount() {
		// With no pager or no adapter the count is 0, and onDraw then draws nothing.
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		if (count == 0) {
			return;
		}
		float cy = getHeight() / 2f;
		if (type == IndicatorType.FRACTION) {
			canvas.drawText((currentPage + 1) + "/" + count, getWidth() / 2f,
					cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
			return;
		}
		float r = 3 * density;
		float gap = 4 * r;
		// left is the center of the first dot, and dots are 4r apart center to center. For
		// example, a width of 300px at density 2 gives r=6 and gap=24, so with 3 pages,
		// left=(300-48)/2=126 and the centers are at 126, 150 and 174.
		float left = (getWidth() - gap * (count - 1)) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * gap, cy, r, i == currentPage ? fillPaint : strokePaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The page is stored and redrawn before the caller's listener is called.
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
