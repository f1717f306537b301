package com.cyvirex.android.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView that can show whole-width rows above (headers) and below (footers) its items, like
 * ListView does.
 * <p>
 * Every header or footer takes one full row. In adapter positions that row counts as
 * getNumColumns() cells: the first holds the view, the others are invisible fillers of the same
 * height. So with 2 columns and one header, item 0 of the caller's adapter sits at position 2.
 * When the items do not fill their last row, that row is padded with empty cells before the
 * footers start. Header and footer views may be added or removed before or after setAdapter.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	/** One header or footer with the data getItemAtPosition returns for it. */
	private static class FixedView {
		View view;
		FullWidthLayout holder;
		Object data;
		boolean selectable;
	}

	private ArrayList<FixedView> headers = new ArrayList<FixedView>();
	private ArrayList<FixedView> footers = new ArrayList<FixedView>();

	// No initialiser: GridView's constructor calls setNumColumns before our field initialisers
	// run, and the value it stores must survive.
	private int requestedColumns;
	private HeaderFooterAdapter wrapper;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addHeaderView(View v) {
		addHeaderView(v, null, true);
	}

	/**
	 * Adds a full-width row above the items. A view that is already a header is left as it is.
	 *
	 * @param data what getItemAtPosition returns for the header's row
	 * @param isSelectable whether the row can be clicked
	 */
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		if (indexOf(headers, v) >= 0) {
			return;
		}
		headers.add(makeFixedView(v, data, isSelectable));
		dataChanged();
	}

	/** @return true when v was a header and has been removed */
	public boolean removeHeaderView(View v) {
		return removeFixedView(headers, v);
	}

	public int getHeaderViewCount() {
		return headers.size();
	}

	public void addFooterView(View v) {
		addFooterView(v, null, true);
	}

	/** Adds a full-width row below the items. A view that is already a footer is left as it is. */
	public void addFooterView(View v, Object data, boolean isSelectable) {
		if (indexOf(footers, v) >= 0) {
			return;
		}
		footers.add(makeFixedView(v, data, isSelectable));
		dataChanged();
	}

	/** @return true when v was a footer and has been removed */
	public boolean removeFooterView(View v) {
		return removeFixedView(footers, v);
	}

	public int getFooterViewCount() {
		return footers.size();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (wrapper != null) {
			wrapper.release();
		}
		wrapper = new HeaderFooterAdapter(adapter);
		wrapper.columns = currentColumns();
		super.setAdapter(wrapper);
	}

	@Override
	public void setNumColumns(int numColumns) {
		requestedColumns = numColumns;
		super.setNumColumns(numColumns);
		dataChanged();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With auto_fit the real column count is known only after measuring; the header rows and
		// the padding depend on it.
		if (wrapper != null) {
			int columns = currentColumns();
			if (columns != wrapper.columns) {
				wrapper.columns = columns;
				wrapper.notifyDataSetChanged();
			}
		}
	}

	private int currentColumns() {
		int columns = getNumColumns();
		if (columns <= 0) {
			columns = requestedColumns;
		}
		return columns > 0 ? columns : 1;
	}

	private void dataChanged() {
		if (wrapper != null) {
			wrapper.columns = currentColumns();
			wrapper.notifyDataSetChanged();
		}
	}

	private FixedView makeFixedView(View v, Object data, boolean selectable) {
		ViewParent parent = v.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(v);
		}
		FixedView fixed = new FixedView();
		fixed.view = v;
		fixed.data = data;
		fixed.selectable = selectable;
		fixed.holder = new FullWidthLayout(getContext());
		if (v.getLayoutParams() == null) {
			fixed.holder.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
		} else {
			fixed.holder.addView(v);
		}
		return fixed;
	}

	private boolean removeFixedView(ArrayList<FixedView> list, View v) {
		int index = indexOf(list, v);
		if (index < 0) {
			return false;
		}
		FixedView fixed = list.remove(index);
		fixed.holder.removeView(fixed.view);
		dataChanged();
		return true;
	}

	private static int indexOf(ArrayList<FixedView> list, View v) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).view == v) {
				return i;
			}
		}
		return -1;
	}

	/** Holds a header or footer and measures it as wide as the grid's content area. */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
			int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * An empty cell. The grid takes a row's height from its last cell, so a filler copies the
	 * height of the cell just before it in the same row (the header, or the last item).
	 */
	private class FillerView extends View {
		FillerView(Context context) {
			super(context);
			setVisibility(INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
			int height = 0;
			int index = grid.indexOfChild(this);
			if (index > 0) {
				height = grid.getChildAt(index - 1).getMeasuredHeight();
			}
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
		}
	}

	/**
	 * Lays out [header rows][items][padding][footer rows] over the caller's adapter, which may be
	 * null (then only headers and footers show).
	 */
	private class HeaderFooterAdapter extends BaseAdapter {
		private final ListAdapter adapter;
		int columns = 1;

		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		HeaderFooterAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			if (adapter != null) {
				adapter.registerDataSetObserver(observer);
			}
		}

		void release() {
			if (adapter != null) {
				adapter.unregisterDataSetObserver(observer);
			}
		}

		private int itemCount() {
			return adapter == null ? 0 : adapter.getCount();
		}

		private int headerCells() {
			return headers.size() * columns;
		}

		/** items plus the empty cells that complete their last row */
		private int itemCells() {
			int count = itemCount();
			int rest = count % columns;
			return rest == 0 ? count : count + columns - rest;
		}

		@Override
		public int getCount() {
			return headerCells() + itemCells() + footers.size() * columns;
		}

		/** The header or footer whose row holds position, or null for item and padding cells. */
		private FixedView fixedAt(int position) {
			int headerCells = headerCells();
			if (position < headerCells) {
				return headers.get(position / columns);
			}
			int footerPos = position - headerCells - itemCells();
			if (footerPos >= 0) {
				return footers.get(footerPos / columns);
			}
			return null;
		}

		/** Index into the caller's adapter, or -1 for a cell that is not an item. */
		private int itemIndex(int position) {
			int index = position - headerCells();
			return index >= 0 && index < itemCount() ? index : -1;
		}

		private boolean isFirstOfRow(int position) {
			return position % columns == 0;
		}

		@Override
		public Object getItem(int position) {
			int index = itemIndex(position);
			if (index >= 0) {
				return adapter.getItem(index);
			}
			FixedView fixed = fixedAt(position);
			return fixed != null && isFirstOfRow(position) ? fixed.data : null;
		}

		@Override
		public long getItemId(int position) {
			int index = itemIndex(position);
			return index >= 0 ? adapter.getItemId(index) : -1;
		}

		@Override
		public boolean hasStableIds() {
			return adapter != null && adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int index = itemIndex(position);
			if (index >= 0) {
				return adapter.isEnabled(index);
			}
			FixedView fixed = fixedAt(position);
			return fixed != null && isFirstOfRow(position) && fixed.selectable;
		}

		@Override
		public int getViewTypeCount() {
			// one extra type for the fillers
			return (adapter == null ? 1 : adapter.getViewTypeCount()) + 1;
		}

		@Override
		public int getItemViewType(int position) {
			int index = itemIndex(position);
			if (index >= 0) {
				return adapter.getItemViewType(index);
			}
			if (fixedAt(position) != null && isFirstOfRow(position)) {
				// header and footer views are never recycled
				return IGNORE_ITEM_VIEW_TYPE;
			}
			return getViewTypeCount() - 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int index = itemIndex(position);
			if (index >= 0) {
				return adapter.getView(index, convertView, parent);
			}
			FixedView fixed = fixedAt(position);
			if (fixed != null && isFirstOfRow(position)) {
				return fixed.holder;
			}
			View filler = convertView instanceof FillerView ? convertView : new FillerView(getContext());
			// a recycled filler must measure again for its new row
			filler.forceLayout();
			return filler;
		}
	}
}
