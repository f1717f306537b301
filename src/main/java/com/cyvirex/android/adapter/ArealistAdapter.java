/*
 * Adapter for a ListView of MMDArea rows built on the shared citylist_item layout. The list
 * reference is stored rather than copied, so edits made through it appear after the next redraw.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MMDArea;

import java.util.List;

/**
 * 区域列表：one row per district of the city, showing its name.
 */
public class ArealistAdapter extends BaseAdapter {
	private Context mContext;

	private List<MMDArea> areas;

	public ArealistAdapter(Context context, List<MMDArea> areas) {
		this.mContext = context;
		this.areas = areas;
	}

	/**
	 * Keeps the given list reference and redraws. null shows an empty list.
	 */
	public void refreshAdapter(List<MMDArea> areas) {
		this.areas = areas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never asks getView or getItem for a
		// row of it.
		return areas == null ? 0 : areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A recycled row is reused only when its tag is this adapter's ViewHolder; any other view
		// is replaced by a freshly inflated, tagged row.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.citylist_item, parent, false);
			mHolder = new ViewHolder();
			mHolder.name = (TextView) convertView.findViewById(R.id.city_item_tv_name);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// The text is rebound on every call, because a reused row still shows the name of its
		// previous position.
		mHolder.name.setText(areas.get(position).getArea_name());
		return convertView;
	}

	static class ViewHolder {
		TextView name;
	}
}
