/*
 * Builds a two-column picture wall inside a ScrollView and keeps the paging state. setData appends
 * only the items past the count already shown, putting each in the column with the smaller summed
 * height. A null list, or one shorter than that count, clears both columns and resets the page. A
 * scroll listener asks for the next page at the bottom, and the waiting flag blocks further
 * requests until setData brings a longer list.
 */
package com.cyvirex.android.views.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.util.NetworkUtils;
import com.cyvirex.android.views.URLImageView;

import java.util.List;

/**
 * Two-column waterfall of twitter pictures: each picture goes under the shorter column, at the
 * height its size implies; a tap opens the twitter. Scrolling to the end asks the load listener
 * for the next page once per page that brought items.
 */
public class SalonServiceView {

	/** Asked for a page of items (0 first). */
	public interface OnLoadListener {
		void onLoad(int page);
	}

	private final Activity activity;
	private final ScrollView scrollView;
	private final LinearLayout[] columns = new LinearLayout[2];
	/**
	 * Summed pixel heights of the images in each column, used to pick the column for the next
	 * image.
	 */
	private final int[] heights = new int[2];
	private OnLoadListener listener;
	/**
	 * Number of items from the last list already on screen; new items start at this index.
	 */
	private int shown;
	/**
	 * Last page requested. It is incremented before each request, so the first scroll load asks
	 * for page 1.
	 */
	private int page;
	/**
	 * Set from a scroll request until a longer list arrives. A reply with no new items leaves it
	 * set, so no further page is asked for.
	 */
	private boolean waiting;

	public SalonServiceView(Activity activity) {
		this.activity = activity;
		scrollView = new ScrollView(activity);
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < 2; i++) {
			columns[i] = new LinearLayout(activity);
			columns[i].setOrientation(LinearLayout.VERTICAL);
			// Zero width with weight 1 splits the row width equally between the two columns.
			row.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		scrollView.addView(row);
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				View content = scrollView.getChildAt(0);
				// Fires only with at least one item shown, once the scroll offset plus the visible
				// height reaches the content height.
				if (!waiting && listener != null && shown > 0
						&& scrollView.getScrollY() + scrollView.getHeight() >= content.getHeight()) {
					waiting = true;
					listener.onLoad(++page);
				}
			}
		});
	}

	public View getView() {
		return scrollView;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.listener = listener;
	}

	public void setListener(OnLoadListener listener) {
		setOnLoadListener(listener);
	}

	/** Shows the items; a shorter list than before (a reload) starts the columns again. */
	public void setData(List<MmdAppTwitter> items) {
		// A shorter list is taken as a reload. An equal or longer list keeps the existing images
		// and only appends.
		if (items == null || items.size() < shown) {
			columns[0].removeAllViews();
			columns[1].removeAllViews();
			heights[0] = heights[1] = 0;
			shown = 0;
			page = 0;
		}
		if (items == null) {
			return;
		}
		if (items.size() > shown) {
			waiting = false;
		}
		// Each column is taken as half the screen width; the image padding is not subtracted.
		int width = activity.getResources().getDisplayMetrics().widthPixels / 2;
		for (int i = shown; i < items.size(); i++) {
			final MmdAppTwitter twitter = items.get(i);
			// Keeps the picture's aspect ratio: a 540-pixel column with a 600x800 image gives
			// 540*800/600 = 720. An image width of zero falls back to a square.
			int height = twitter.getImageWidth() > 0 ? width * twitter.getImageHeight() / twitter.getImageWidth() : width;
			// Ties go to the left column.
			int column = heights[0] <= heights[1] ? 0 : 1;
			URLImageView image = new URLImageView(activity);
			image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			image.setPadding(2, 2, 2, 2);
			image.loadUrl(ImageUrlUtil.getImageUrl(twitter.getImageId(), 2), 2);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NetworkUtils.openTwitterDetail(activity, twitter, false, 0);
				}
			});
			columns[column].addView(image);
			heights[column] += height;
		}
		shown = items.size();
	}
}
