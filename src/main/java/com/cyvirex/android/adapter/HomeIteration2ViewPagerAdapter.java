/*
 * Builds one center-cropped ImageView page per banner entity for a ViewPager. Each page loads the
 * banner's imgUrl through ResourceUtils.getQiNiuImgUrl and ImageUtils, and gets an
 * ImageClickListener built with this adapter and the page position. The view returned by
 * instantiateItem is itself the page key, so isViewFromObject matches pages by identity and
 * destroyItem removes that same view.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvirex.android.R;
import com.cyvirex.android.entity.BarberHotList.BannerEntity;
import com.cyvirex.android.utils.ImageUtils;
import com.cyvirex.android.utils.ResourceUtils;

import java.util.ArrayList;

public class HomeIteration2ViewPagerAdapter extends PagerAdapter{

	Context context;
	
	ArrayList<BannerEntity> banners;

	public HomeIteration2ViewPagerAdapter(Context context,ArrayList<BannerEntity>banners) {
		this.banners = banners;
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the ImageView that instantiateItem returned as the key, so removing it
		// detaches exactly that page.
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		return banners == null?0:banners.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView img = new ImageView(context);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// An empty list gets the bundled default banner drawable instead of a URL load.
		if (banners.size() == 0) {
			img.setImageResource(R.drawable.banner_default_img);
		}else {
			ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(banners.get(position).imgUrl), img);
		}
		img.setOnClickListener(new ImageClickListener(this, position));
		container.addView(img);
		return img;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	

}
