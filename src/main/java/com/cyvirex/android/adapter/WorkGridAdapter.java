/*
 * Fills a grid from work_grid_item, showing each work's cover photo and praise count. Depending on
 * the isme flag, a cell shows either a delete icon or the author's avatar and nickname. Deleting
 * is handed back through the listener given to the constructor, which receives the row position as
 * a string. Cells are recycled through a ViewHolder in the view's tag, and refreshAdapter swaps
 * the backing list and redraws.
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
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.model.MMDWorks;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WorkGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<MMDWorks> works;
	/**
	 * Set once from the constructor's primitive argument, so it is never null when unboxed during
	 * binding; it fixes the mode for the whole grid.
	 */
	private Boolean isme;
	private MMDOnMyItemClickListener deleteOnClickListener;
	public WorkGridAdapter(Context context, List<MMDWorks> works, boolean isme, MMDOnMyItemClickListener deleteOnClickListener) {
		this.mContext = context;
		this.works = works;
		this.isme = isme;
		this.deleteOnClickListener = deleteOnClickListener;
	}

	@Override
	public int getCount() {
		return works == null ? 0 : works.size();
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
	 * Takes the new list reference as is; notifyDataSetChanged then rebinds the visible cells,
	 * which also re-registers the delete listeners with the current positions.
	 */
	public void refreshAdapter(List<MMDWorks> works){
		this.works = works;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.work_grid_item, parent, false);
			mHolder = new ViewHolder();
			 mHolder.headImageView = (CircleImageView)convertView.findViewById(R.id.fash_item_iv_head);
			 mHolder.nicknameTextView = (TextView)convertView.findViewById(R.id.fash_item_tv_nickname);

			 mHolder.praiseTextView = (TextView)convertView.findViewById(R.id.fash_item_tv_zan1);
			 mHolder.img = (ImageView)convertView.findViewById(R.id.fash_item_iv_image1);
			 mHolder.delect = (ImageView)convertView.findViewById(R.id.fash_item_Iv_delect);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set all three visibilities because a recycled cell keeps whatever state
		// its last bind left.
		if(isme){
			mHolder.delect.setVisibility(View.VISIBLE);
			mHolder.nicknameTextView.setVisibility(View.GONE);
			mHolder.headImageView.setVisibility(View.GONE);
		}else{
			mHolder.delect.setVisibility(View.GONE);
			mHolder.nicknameTextView.setVisibility(View.VISIBLE);
			mHolder.headImageView.setVisibility(View.VISIBLE);
		}
		mHolder.delect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The position is passed as its decimal text, e.g. position 3 arrives as "3", so a
				// listener that needs an index has to parse it back.
				deleteOnClickListener.onItemClick(position+ "");
			}
		});

		ImageLoader.getInstance().displayImage(works.get(position).getAvator(), mHolder.headImageView,GlobalUtils.getHeadDisplayImageOptions());
		mHolder.nicknameTextView.setText(works.get(position).getNickname());
		
		mHolder.praiseTextView.setText(works.get(position).getPraise_count());
		ImageLoader.getInstance().displayImage(works.get(position).getAvator(), mHolder.headImageView,GlobalUtils.getHeadDisplayImageOptions());
		ImageLoader.getInstance().displayImage(works.get(position).getCover_photo(), mHolder.img,GlobalUtils.getDisplayImageOptions());
		return convertView;
	}
	
	static class ViewHolder {
		CircleImageView headImageView;
		TextView nicknameTextView;
		TextView praiseTextView;
		ImageView img;
		ImageView delect;
	}


}
