/*
 * Backs a ViewPager in one of two modes picked by constructor. With image maps it inflates
 * image_detail_layout pages and loads each map's url through ImageLoader. With page views it adds
 * those views as they are and drives a dot row. A non-null page list decides the count and pages;
 * the image list is used only when pages is null.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cyvirex.android.R;
import com.cyvirex.android.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 作品大图浏览：one page per image map; the map's "url" is loaded into the page's image while the
 * page's progress bar spins. 引导页：the given page views, with one dot per page in the indicator
 * row, the current page's dot lit.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private Context mContext;

	private List<HashMap<String, String>> images;

	private ArrayList<View> pages;

	public ViewPagerAdapter(Context context, List<HashMap<String, String>> images) {
		this.mContext = context;
		this.images = images;
	}

	/**
	 * Adds one dot per page, the first one lit, and replaces the pager's single page change
	 * listener so the dots are relit on each page change.
	 */
	public ViewPagerAdapter(ArrayList<View> pages, Context context, ViewPager viewPager, final LinearLayout indicator) {
		this.mContext = context;
		this.pages = pages;
		for (int i = 0; i < pages.size(); i++) {
			ImageView dot = new ImageView(context);
			dot.setPadding(6, 0, 6, 0);
			dot.setImageResource(i == 0 ? R.drawable.image_point_pressed : R.drawable.image_point_normal);
			indicator.addView(dot);
		}
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Every child of the indicator is cast to ImageView, so the row should hold only
				// these dots; with three pages and page 1 selected, dot 1 is pressed and dots 0
				// and 2 are normal.
				for (int i = 0; i < indicator.getChildCount(); i++) {
					((ImageView) indicator.getChildAt(i)).setImageResource(
							i == position ? R.drawable.image_point_pressed : R.drawable.image_point_normal);
				}
			}
		});
	}

	@Override
	public int getCount() {
		if (pages != null) {
			return pages.size();
		}
		return images == null ? 0 : images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by their own view, since instantiateItem returns the very view it adds.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (pages != null) {
			// Guide views are added as they are and removed in destroyItem, so the same view
			// object serves that page each time.
			container.addView(pages.get(position));
			return pages.get(position);
		}
		View page = LayoutInflater.from(mContext).inflate(R.layout.image_detail_layout, container, false);
		ImageView image = (ImageView) page.findViewById(R.id.image_detail_photoview);
		final ProgressBar progress = (ProgressBar) page.findViewById(R.id.image_detail_progressbar);
		// The progress bar shows on start and hides on completion, failure or cancellation, so it
		// stops spinning however the load ends.
		ImageLoader.getInstance().displayImage(images.get(position).get("url"), image,
				GlobalUtils.getDisplayImageOptions(), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progress.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						progress.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						progress.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						progress.setVisibility(View.GONE);
					}
				});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View page = (View) object;
		// Guide pages may lack this image view, hence the null check; for image pages the pending
		// load is cancelled before removal so a late result does not land on a discarded view.
		ImageView image = (ImageView) page.findViewById(R.id.image_detail_photoview);
		if (image != null) {
			ImageLoader.getInstance().cancelDisplayTask(image);
		}
		container.removeView(page);
	}
}
