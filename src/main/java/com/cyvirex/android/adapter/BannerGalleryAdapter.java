/*
 * Feeds a Gallery with banner images in an endless loop: the count is Integer.MAX_VALUE and each
 * position wraps onto the banner list by modulo, so scrolling never reaches an end. Each row is
 * inflated once with its ImageView cached in a ViewHolder tag, then sized to the full screen width
 * and filled by ImageLoader from the banner at the wrapped index.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MMDBanner;
import com.cyvirex.android.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BannerGalleryAdapter extends BaseAdapter
{
	private List<MMDBanner> lists;
	private Context context;
	private Gallery gallery;
	public BannerGalleryAdapter(Context cnt,List<MMDBanner> list,Gallery gallery)
	{
		this.context=cnt;
		this.lists=list;
		this.gallery=gallery;
	}

	@Override
	public int getCount()
	{
		// 无限自动翻页
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int arg0)
	{
		// Position wraps onto the list. With 3 banners, position 7 maps to index 1. The list must
		// not be empty, or the modulo throws ArithmeticException.
		return lists.get(arg0 % lists.size());
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2)
	{
		ViewHolder holder;
		if (null == convertView)
		{
			//容器
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.find_banner_item,null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.find_banner_item_image);
			convertView .setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		int width=GlobalUtils.getWidthPixels(context);
		// Height is 45% of screen width, truncated by the int cast, so a 1080 px wide screen gives
		// a 486 px tall banner.
		int	height=(int) (width*0.45);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,height);
		holder.imageView.setLayoutParams(layoutParams);
		ImageLoader.getInstance().displayImage(lists.get(position%lists.size()).getBanner(),holder.imageView,GlobalUtils.getDisplayImageOptions());
		return convertView;
	}
	public class ViewHolder
	{
		ImageView imageView;
	}
}
