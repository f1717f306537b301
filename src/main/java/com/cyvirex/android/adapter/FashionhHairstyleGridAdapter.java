/*
 * Fills grid cells from a list of MMDWorks, each cell showing the author's avatar, nickname,
 * praise count and cover photo. The host grid calls getCount and then getView for each visible
 * position. getView reuses a recycled cell when its tag holds a ViewHolder, otherwise it inflates
 * a new one, and then binds the entry at that position. refreshAdapter replaces the backing list
 * and triggers a redraw, so the list reference is the only state shared between callers and
 * getView.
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
import com.cyvirex.android.model.MMDWorks;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FashionhHairstyleGridAdapter extends BaseAdapter {

	private Context mContext;
	private List<MMDWorks> works;

	public FashionhHairstyleGridAdapter(Context mContext, List<MMDWorks> works) {
		this.mContext = mContext;
		this.works = works;
	}

	public int getCount() {
		// A null list counts as empty, so the grid shows no cells before any data has been
		// supplied.
		return works == null ? 0 : works.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy; notifyDataSetChanged makes the
	 * grid call getCount again and rebind its visible cells.
	 */
	public void refreshAdapter(List<MMDWorks> works) {
		this.works = works;
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The instanceof check makes reuse tolerate a recycled view with no tag or a foreign tag;
		// such a view is ignored and a fresh layout is inflated.
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			// Passing parent with attachToRoot false applies the layout's size params while
			// leaving attachment to the grid.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fashionhairstyle_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.headImageView = (CircleImageView) convertView.findViewById(R.id.fash_item_iv_head);

			viewHolder.nicknameTextView = (TextView) convertView.findViewById(R.id.fash_item_tv_nickname);
			viewHolder.praiseTextView = (TextView) convertView.findViewById(R.id.fash_item_tv_zan1);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.fash_item_iv_image1);

			// Storing the holder as the tag is what lets the reuse branch above skip the
			// findViewById lookups on later binds.
			convertView.setTag(viewHolder);
		}

		ImageLoader.getInstance().displayImage(works.get(position).getAvator(), viewHolder.headImageView,
				GlobalUtils.getHeadDisplayImageOptions());
		viewHolder.nicknameTextView.setText(works.get(position).getNickname());
		viewHolder.praiseTextView.setText(works.get(position).getPraise_count());

		ImageLoader.getInstance().displayImage(works.get(position).getAvator(), viewHolder.headImageView,
				GlobalUtils.getHeadDisplayImageOptions());
		// The cover photo uses the general display options, while the avatar uses the head
		// options.
		ImageLoader.getInstance().displayImage(works.get(position).getCover_photo(), viewHolder.img,
				GlobalUtils.getDisplayImageOptions());

		return convertView;
	}

	static class ViewHolder {
		CircleImageView headImageView;
		TextView nicknameTextView;
		TextView praiseTextView;
		ImageView img;
	}
}
