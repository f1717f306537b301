/*
 * Feeds the image viewer's ViewPager. Each page is a new URLImageView that is added to the
 * container and returned as its own key, which isViewFromObject compares by identity and
 * destroyItem removes. The type, fixed at construction, decides whether items are cast to twitters
 * or to URL strings.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.views.URLImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One full-size picture per page: twitters (types 1 and 2) show their image, URL types (3 and 4)
 * the URL itself. A tap on a picture shows or hides the bars.
 */
class ImagePagerAdapter extends PagerAdapter {

	private final ImageDetailActivity activity;
	private final Context context;
	private final List<?> items;
	private final int type;

	ImagePagerAdapter(ImageDetailActivity activity, Context context, List<?> items, int type) {
		this.activity = activity;
		this.context = context;
		// A null list becomes empty, so getCount gives 0 and getItems never returns null.
		this.items = items != null ? items : new ArrayList<Object>();
		this.type = type;
	}

	List<?> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		URLImageView imageView = new URLImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Object item = items.get(position);
		// Items must match the type: types 1 and 2 need MmdAppTwitter items and the others need
		// String items, or the cast throws.
		if (type == 1 || type == 2) {
			imageView.loadUrl(ImageUrlUtil.getImageUrl(((MmdAppTwitter) item).getImageId(), 3), 3);
		} else {
			imageView.loadUrl(ImageUrlUtil.toUrl((String) item), 3);
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageDetailActivity.toggleBars(activity);
			}
		});
		// The view is attached here because ViewPager expects instantiateItem to add the page view
		// itself.
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
