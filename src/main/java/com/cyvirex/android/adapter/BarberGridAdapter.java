/*
 * Shows barbers in a ranked grid. Each row is inflated once, its views are cached in a ViewHolder
 * tag, and it is then bound from the barber at that position: avatar, nickname, citizenship, view
 * count and a rank badge. refreshAdapter swaps in a new list and triggers a redraw, and a null
 * list gives zero rows.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MMDBarber;
import com.cyvirex.android.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BarberGridAdapter extends BaseAdapter {
	private List<MMDBarber> barbers;
	private Context mContext;
	
	public BarberGridAdapter(Context context, List<MMDBarber> barbers) {
		this.mContext = context;
		this.barbers = barbers;
	}

	@Override
	public int getCount() {
		return barbers == null ? 0 : barbers.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so the barber cannot be fetched through getItem;
		// getView reads the list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * 更新数据
	 * @param barbers
	 */
	public void refreshAdapter(List<MMDBarber> barbers){
		// Keeps the given list reference rather than copying it, and notifyDataSetChanged then
		// makes the grid call getView again.
		this.barbers =barbers;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled view whose tag is not a ViewHolder is inflated again, so the cast in the else
		// branch only ever sees holder tags.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.home_item, parent, false);
			viewHolder = new ViewHolder();
			// 找到组件并放到容器
			viewHolder.headImageView = (ImageView) convertView.findViewById(R.id.home_iv_first);
			viewHolder.nicknameTextView = (TextView) convertView.findViewById(R.id.home_tv_nickname_first);
			viewHolder.locationTextView = (TextView) convertView.findViewById(R.id.home_tv_location);
			viewHolder.lookTextView = (TextView) convertView.findViewById(R.id.home_tv_look);
			viewHolder.numberTextView = (TextView) convertView.findViewById(R.id.home_item_tv_number);
			// 把容器放到convertView
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 显示item的具体信息
		final MMDBarber mmdBarber = barbers.get(position);
		ImageLoader.getInstance().displayImage(mmdBarber.getAvator(),viewHolder.headImageView,GlobalUtils.getDisplayImageOptions());
		viewHolder.nicknameTextView.setText(mmdBarber.getNickname());
		viewHolder.locationTextView.setText(mmdBarber.getCitizenship());
		viewHolder.lookTextView.setText(mmdBarber.getView_count());
		
		// Every branch sets a background, so a recycled row never keeps the badge of its previous
		// position. Positions 0 to 2 get their own drawables and all later ones share one.
		if(position==0)
		{
			viewHolder.numberTextView.setBackgroundResource(R.drawable.home_first);//设置第一名背景
		}
		else if(position==1)
		{
			viewHolder.numberTextView.setBackgroundResource(R.drawable.home_second);//设置第二名背景
		}
		else if(position==2)
		{
			viewHolder.numberTextView.setBackgroundResource(R.drawable.home_three);//设置第三名背景
		}
		else {
			viewHolder.numberTextView.setBackgroundResource(R.drawable.home_other);
		}
		// Badge text is one-based, so position 0 shows "1".
		viewHolder.numberTextView.setText(position+1+"");
		return convertView;
	}

	/**
	 * 容器
	 */
	static class ViewHolder {
		ImageView headImageView;
		TextView nicknameTextView;
		TextView locationTextView;
		TextView lookTextView;
		TextView numberTextView;
	}
}
