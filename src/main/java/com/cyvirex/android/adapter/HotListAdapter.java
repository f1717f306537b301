/*
 * Turns a list of MMDHotlist entries into list rows, each showing a banner image, a title and a
 * short description. getView either inflates a row or reuses a recycled one tagged with a
 * ViewHolder, then looks up the entry at the requested position and binds its fields.
 * refreshAdapter swaps the list and asks the host view to redraw.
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
import com.cyvirex.android.model.MMDHotlist;
import com.cyvirex.android.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotListAdapter extends BaseAdapter {

	private Context mContext;
	private List<MMDHotlist> hotlists;

	public HotListAdapter(Context mContext, List<MMDHotlist> hotlists) {
		this.mContext = mContext;
		this.hotlists = hotlists;
	}

	public int getCount() {
		// A null list is treated as zero rows.
		return hotlists == null ? 0 : hotlists.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public void refreshAdapter(List<MMDHotlist> hotlists) {
		this.hotlists = hotlists;
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The reuse branch is taken only when the recycled view carries a ViewHolder tag;
		// otherwise a row is inflated and its child views are looked up.
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotlist_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.hotlist_Iv_image);
			viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.hotlist_Tv_title);
			viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.hotlist_Tv_content);
		}

		// Position must be below the count the host last read; a list that shrinks without
		// refreshAdapter makes get throw IndexOutOfBoundsException.
		MMDHotlist list = hotlists.get(position);
		ImageLoader.getInstance().displayImage(list.getBanner_url(), viewHolder.imageView,
				GlobalUtils.getDisplayImageOptions());
		viewHolder.titleTextView.setText(list.getTitle());
		viewHolder.contentTextView.setText(list.getShort_desc());

		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
		TextView titleTextView;
		TextView contentTextView;
	}
}
