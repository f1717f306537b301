package com.cyvirex.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器。A vertical list of strings that always comes to rest with one item in the middle row,
 * between two lines. setOffset(n) is the number of rows shown above and below that middle row,
 * so 2 rows + 1 + 2 rows are visible. Indexes given and reported are positions in the item list.
 */
public class WheelView extends ScrollView {

	/** Told the index and text of the item that came to rest in the middle row. */
	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	private static final int COLOR_SELECTED = 0xff0288ce;
	private static final int COLOR_NORMAL = 0xffbbbbbb;
	/** how often a settling check looks at the scroll position (ms) */
	private static final long SETTLE_CHECK_DELAY = 50;

	private LinearLayout container;
	private List<String> items = new ArrayList<String>();
	private int offset = 1;
	private int selectedIndex = 0;
	private int reportedIndex = -1;
	private int itemHeight = 0;
	private boolean scrollPending = false;
	private OnWheelViewListener onWheelViewListener;

	private final Paint linePaint = new Paint();

	private int lastCheckY;
	private final Runnable settleCheck = new Runnable() {
		@Override
		public void run() {
			int y = getScrollY();
			if (y == lastCheckY) {
				settle();
			} else {
				// still moving (fling): look again shortly
				lastCheckY = y;
				postDelayed(this, SETTLE_CHECK_DELAY);
			}
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setVerticalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linePaint.setColor(COLOR_SELECTED);
		linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
		// the lines are drawn in draw(), which a ScrollView skips without this
		setWillNotDraw(false);
	}

	/** Rows shown above and below the middle row. Call before setItems. */
	public void setOffset(int offset) {
		this.offset = Math.max(0, offset);
		if (!items.isEmpty()) {
			buildRows();
		}
	}

	public void setItems(List<String> list) {
		items = new ArrayList<String>();
		reportedIndex = -1;
		if (list != null) {
			items.addAll(list);
		}
		if (selectedIndex >= items.size()) {
			selectedIndex = 0;
		}
		buildRows();
	}

	/** Puts the item at position in the middle row (clamped to the list). */
	public void setSeletion(int position) {
		if (items.isEmpty()) {
			selectedIndex = 0;
			return;
		}
		selectedIndex = Math.max(0, Math.min(position, items.size() - 1));
		if (itemHeight > 0 && !isLayoutRequested()) {
			scrollTo(0, selectedIndex * itemHeight);
		} else {
			// applied in onLayout, once the rows have their height
			scrollPending = true;
		}
		refreshColors();
	}

	/** The item in the middle row, or null when there are no items. */
	public String getSeletedItem() {
		if (items.isEmpty()) {
			return null;
		}
		return items.get(selectedIndex);
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.onWheelViewListener = listener;
	}

	private void buildRows() {
		container.removeAllViews();
		for (int i = 0; i < offset; i++) {
			container.addView(makeRow(""));
		}
		for (String item : items) {
			container.addView(makeRow(item));
		}
		for (int i = 0; i < offset; i++) {
			container.addView(makeRow(""));
		}
		itemHeight = 0;
		scrollPending = true;
		refreshColors();
		requestLayout();
	}

	private TextView makeRow(String text) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setGravity(Gravity.CENTER);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		tv.setText(text);
		return tv;
	}

	/** Rows have one height; the view is exactly offset*2+1 rows tall. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (itemHeight <= 0 && container.getChildCount() > 0) {
			TextView first = (TextView) container.getChildAt(0);
			first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = first.getMeasuredHeight();
		}
		if (itemHeight > 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1),
					MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (scrollPending && itemHeight > 0) {
			scrollPending = false;
			scrollTo(0, selectedIndex * itemHeight);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (itemHeight > 0 && !items.isEmpty()) {
			// highlight whichever item is nearest the middle while moving
			int index = Math.round((float) t / itemHeight);
			selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
			refreshColors();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			lastCheckY = getScrollY();
			removeCallbacks(settleCheck);
			postDelayed(settleCheck, SETTLE_CHECK_DELAY);
		}
		return handled;
	}

	/** Snaps the nearest item into the middle row and reports it if it changed. */
	private void settle() {
		if (itemHeight <= 0 || items.isEmpty()) {
			return;
		}
		int y = getScrollY();
		int index = Math.max(0, Math.min(Math.round((float) y / itemHeight), items.size() - 1));
		selectedIndex = index;
		int target = index * itemHeight;
		if (target != y) {
			smoothScrollTo(0, target);
		}
		refreshColors();
		if (index != reportedIndex) {
			reportedIndex = index;
			if (onWheelViewListener != null) {
				onWheelViewListener.onSelected(index, items.get(index));
			}
		}
	}

	private void refreshColors() {
		int count = container.getChildCount();
		for (int i = 0; i < count; i++) {
			TextView tv = (TextView) container.getChildAt(i);
			tv.setTextColor(i == selectedIndex + offset ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (itemHeight > 0) {
			// the canvas scrolls with the content, so the fixed lines add the scroll offset
			float top = getScrollY() + offset * itemHeight;
			float bottom = top + itemHeight;
			int width = getWidth();
			canvas.drawLine(width / 6f, top, width * 5 / 6f, top, linePaint);
			canvas.drawLine(width / 6f, bottom, width * 5 / 6f, bottom, linePaint);
		}
	}

	@Override
	public void fling(int velocityY) {
		// slower fling so the wheel does not fly past many items at once
		super.fling(velocityY / 3);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(settleCheck);
		super.onDetachedFromWindow();
	}
}
