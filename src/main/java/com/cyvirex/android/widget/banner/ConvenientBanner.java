/*
 * Wraps a ViewPager and a dot row in one FrameLayout and listens to its own pager to move the
 * dots. setPages and setPageIndicator can come in either order, because the dot ids are kept and
 * the dots are rebuilt once there is data. Auto-turning posts a Runnable on this view that posts
 * itself again until stopTurning clears the flag and removes it.
 */
package com.cyvirex.android.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播控件：a pager over a list of items, each page built by a holder from the creator, with a row
 * of indicator dots at the bottom. While turning, it moves on one page every interval and starts
 * again after the last page.
 */
public class ConvenientBanner extends FrameLayout implements ViewPager.OnPageChangeListener {

	private final ViewPager viewPager;
	private final LinearLayout indicatorLayout;
	private final ArrayList<ImageView> dots = new ArrayList<ImageView>();
	private List<?> datas;
	private OnItemClickListener onItemClickListener;
	private int[] indicatorIds;
	private long interval;
	private boolean turning;

	/**
	 * Moves one page on, wrapping modulo the count: with 3 items, page 2 goes to 0. With fewer
	 * than 2 items it only reposts itself and leaves the page alone.
	 */
	private final Runnable turnTask = new Runnable() {
		@Override
		public void run() {
			int count = datas == null ? 0 : datas.size();
			if (turning && count > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
			}
			if (turning) {
				postDelayed(this, interval);
			}
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 8 dp converted to pixels, for example 16 px at density 2.0; the cast drops any fraction.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		indicatorLayout.setPadding(pad, pad, pad, pad);
		addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		viewPager.setOnPageChangeListener(this);
	}

	public <T> ConvenientBanner setPages(CBViewHolderCreator<T> holderCreator, List<T> datas) {
		this.datas = datas;
		viewPager.setAdapter(new BannerAdapter<T>(holderCreator, datas));
		// A new list can change the page count, so dots set up earlier are rebuilt to match it.
		if (indicatorIds != null) {
			setPageIndicator(indicatorIds);
		}
		return this;
	}

	/**
	 * Builds one dot per page: ids[0] for the other pages, ids[1] for the current one.
	 */
	public ConvenientBanner setPageIndicator(int[] ids) {
		indicatorIds = ids;
		indicatorLayout.removeAllViews();
		dots.clear();
		// Called before setPages, this finds no data and builds no dots; they come later from
		// setPages.
		int count = datas == null ? 0 : datas.size();
		int gap = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(gap, 0, gap, 0);
			dots.add(dot);
			indicatorLayout.addView(dot);
		}
		// Marks the dot for the pager's current page at once, without waiting for a page change.
		onPageSelected(viewPager.getCurrentItem());
		return this;
	}

	public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
		return this;
	}

	public void startTurning(long interval) {
		// Cancels any pending post first, so calling this twice never leaves two chains running;
		// the new interval replaces the old one.
		stopTurning();
		this.interval = interval;
		turning = true;
		postDelayed(turnTask, interval);
	}

	public void stopTurning() {
		turning = false;
		removeCallbacks(turnTask);
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dots.size(); i++) {
			// Dots exist only after setPageIndicator has stored the ids, so indicatorIds is set
			// whenever this loop runs. With no dots the loop skips and null ids are never read.
			dots.get(i).setImageResource(indicatorIds[i == position ? 1 : 0]);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class BannerAdapter<T> extends PagerAdapter {
		private final CBViewHolderCreator<T> creator;
		private final List<T> items;

		BannerAdapter(CBViewHolderCreator<T> creator, List<T> items) {
			this.creator = creator;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's view serves as its own key object, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Each instantiated page gets a fresh holder and view, with no reuse. destroyItem only
			// detaches the view.
			Holder<T> holder = creator.createHolder();
			View page = holder.createView(getContext());
			holder.UpdateUI(getContext(), position, items.get(position));
			// The page's position is fixed in this listener when the page is built.
			page.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
				}
			});
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
