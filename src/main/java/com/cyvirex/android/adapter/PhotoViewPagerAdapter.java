/*
 * Shows a list of photo URLs as ViewPager pages, building a PhotoView for each position that fills
 * the pager, loading its URL through ImageUtils and logging it. As in the other pager adapters,
 * the view returned from instantiateItem serves as the page key; it is matched by identity and
 * removed in destroyItem. The click handler shows the clicked view's id as a toast.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvirex.android.R;
import com.cyvirex.android.photoview.PhotoView;
import com.cyvirex.android.utils.ImageUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.ToastUtils;

import java.util.ArrayList;

public class PhotoViewPagerAdapter extends PagerAdapter implements View.OnClickListener{

	private Context context;
	
	private ArrayList<String> photoUrls;
	
	private View previewView;

	public PhotoViewPagerAdapter(Context context,ArrayList<String> photoUrls) {
		this.photoUrls = photoUrls;
		this.context = context;
		// Inflated once per adapter with a null root, so no parent layout params are applied to
		// it.
		previewView = LayoutInflater.from(context).inflate(R.layout.works_preview_layout, null);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		// A null URL list means zero pages.
		return photoUrls == null?0:photoUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView imageView = new PhotoView(context);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// FIT_CENTER keeps the whole photo visible, scaled down to fit without cropping.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageUtils.disPlayImage(photoUrls.get(position), imageView);
		LogUtils.e(photoUrls.get(position));
		
		// This addView overload applies MATCH_PARENT width and height on insertion, so the page
		// fills the pager.
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onClick(View v) {
		// Shows the clicked view's numeric id as text in a toast.
		ToastUtils.toast(context, String.valueOf(v.getId()));
		switch(v.getId()){
		default:{
			
		}
		}
		
	}
	
	
	

}
