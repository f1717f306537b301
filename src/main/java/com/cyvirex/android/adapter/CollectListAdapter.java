/*
 * Binds barbers into the board row layout for a list that shows neither rank nor distance, since
 * both views are hidden on every row. A null praise count hides the praise container and skips its
 * bindings. Otherwise, tapping the count passes the row position as a string to the listener from
 * the constructor. Rows are inflated once with views cached in a ViewHolder tag. refreshAdapter
 * replaces the list reference and redraws, and a null list gives no rows.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.model.MMDBarber;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectListAdapter extends BaseAdapter {
	private List<MMDBarber> barbers;
	private Context mContext;
	private MMDOnMyItemClickListener pariseOnClickListener;
	
	public CollectListAdapter(Context context, List<MMDBarber> barbers,
			MMDOnMyItemClickListener pariseOnClickListener) {
		this.mContext = context;
		this.barbers = barbers;
		this.pariseOnClickListener = pariseOnClickListener;
	}

	@Override
	public int getCount() {
		return barbers == null ? 0 : barbers.size();
	}

	@Override
	public Object getItem(int position) {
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
		this.barbers =barbers;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled view without a ViewHolder tag is inflated again, so the cast in the else
		// branch is only reached for holder tags.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.home_board_item, parent, false);
			viewHolder = new ViewHolder();
			// 找到组件并放到容器
			viewHolder.headImageView = (CircleImageView) convertView.findViewById(R.id.home_board_item_head);
			viewHolder.nicknameTextView = (TextView) convertView.findViewById(R.id.home_board_tv_nickname);
			viewHolder.locationTextView = (TextView) convertView.findViewById(R.id.home_board_tv_location);
			viewHolder.numberTextView = (TextView) convertView.findViewById(R.id.home_borad_item_tv_number);
			viewHolder.priceTextView = (TextView) convertView.findViewById(R.id.home_board_tv_price);
			viewHolder.distanceTextView = (TextView) convertView.findViewById(R.id.home_board_tv_distance);
			viewHolder.pinlunTextView = (TextView) convertView.findViewById(R.id.home_board_tv_store);
			viewHolder.zannumberTextView = (TextView) convertView.findViewById(R.id.zannumber);//赞
			viewHolder.iscollect = (RelativeLayout) convertView.findViewById(R.id.iscollect);//收藏隐藏
			viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			// 把容器放到convertView
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 显示item的具体信息并指定监听
		final MMDBarber mmdBarber = barbers.get(position);
		ImageLoader.getInstance().displayImage(mmdBarber.getAvator(),viewHolder.headImageView,GlobalUtils.getHeadDisplayImageOptions());
		// A null praise count hides the whole container, and its text, icon and listener are left
		// unbound. An empty string is still treated as present.
		if (mmdBarber.getPraise_count()==null) {
			viewHolder.iscollect.setVisibility(View.GONE);
		}else {
			viewHolder.iscollect.setVisibility(View.VISIBLE);
			viewHolder.zannumberTextView.setText(mmdBarber.getPraise_count());
			
			// Both branches set the top drawable, so a recycled row never keeps the earlier
			// barber's praised icon.
			if(mmdBarber.getIs_praise())
			{
				viewHolder.zannumberTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.zan,0, 0);
			}else {
				viewHolder.zannumberTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.unzan,0, 0);
			}
			
			// A fresh listener per bind replaces the previous row's one and reports this position
			// as a string, for example "0" for the first row.
			viewHolder.zannumberTextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						pariseOnClickListener.onItemClick(position+"");
				}
			});
		}
		
		// Appends the suffix meaning comments, so a count of 12 shows as 12条评论.
		viewHolder.pinlunTextView.setText(mmdBarber.getComment_count()+"条评论");
		viewHolder.nicknameTextView.setText(mmdBarber.getNickname());
		viewHolder.locationTextView.setText(mmdBarber.getCitizenship());
		// Star must hold an integer string, or parseInt throws NumberFormatException while the row
		// binds.
		viewHolder.ratingBar.setRating(Integer.parseInt(mmdBarber.getStar()));
		
		// A null or non-positive price shows 无 (none) in red. A positive one shows with a yen
		// sign, so 25 renders as ￥25. The value must parse as an integer.
		if(mmdBarber.getXijianchui_price()==null)
		{
			viewHolder.priceTextView.setText(Html.fromHtml("剪发：<font color=\"red\">无</font>"));
		}
		else if(Integer.parseInt(mmdBarber.getXijianchui_price())<=0) {
			viewHolder.priceTextView.setText(Html.fromHtml("剪发：<font color=\"red\">无</font>"));
		}else{
			viewHolder.priceTextView.setText(Html.fromHtml("剪发：<font color=\"red\">￥"+mmdBarber.getXijianchui_price()+"</font>"));
		}
		// Distance is hidden rather than formatted, so getDistance is never read in this adapter.
		viewHolder.distanceTextView.setVisibility(View.GONE);
		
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
		// The rank badge is hidden for every row, so its background never shows and its text is
		// left unset.
		viewHolder.numberTextView.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * 容器
	 */
	static class ViewHolder {
		CircleImageView headImageView;
		TextView nicknameTextView;
		TextView locationTextView;
		TextView priceTextView;
		TextView zannumberTextView;
		TextView numberTextView;
		TextView pinlunTextView;
		TextView distanceTextView;
		RelativeLayout iscollect;
		RatingBar ratingBar;
	}
}
