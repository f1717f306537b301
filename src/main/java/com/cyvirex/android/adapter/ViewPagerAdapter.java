package com.cyvirex.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyvirex.android.R;
import com.cyvirex.android.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.List;

/**
 * 作品大图浏览：one page per image map; the map's "url" is loaded into the page's image while the
 * page's progress bar spins.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private Context mContext;

	private List<HashMap<String, String>> images;

	public ViewPagerAdapter(Context context, List<HashMap<String, String>> images) {
		this.mContext = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = LayoutInflater.from(mContext).inflate(R.layout.image_detail_layout, container, false);
		ImageView image = (ImageView) page.findViewById(R.id.image_detail_photoview);
		final ProgressBar progress = (ProgressBar) page.findViewById(R.id.image_detail_progressbar);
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
		ImageView image = (ImageView) page.findViewById(R.id.image_detail_photoview);
		if (image != null) {
			ImageLoader.getInstance().cancelDisplayTask(image);
		}
		container.removeView(page);
	}
}
