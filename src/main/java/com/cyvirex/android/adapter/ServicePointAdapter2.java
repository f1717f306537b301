/*
 * Shows the same store rows in a ListView by reusing ServicePointAdapter.PointHolder as the row
 * tag; it has no click handling of its own, and a null list shows no rows.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvirex.android.R;
import com.cyvirex.android.entity.ServicePointListResponse.ServicePointEntry;

import java.util.List;

/**
 * 门店列表：one row per store with its name, address and distance, in a plain ListView.
 */
public class ServicePointAdapter2 extends BaseAdapter {

	private Context context;
	private List<ServicePointEntry> points;

	public ServicePointAdapter2(Context context, List<ServicePointEntry> points) {
		this.context = context;
		this.points = points;
	}

	@Override
	public int getCount() {
		return points == null ? 0 : points.size();
	}

	@Override
	public Object getItem(int position) {
		return points.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServicePointAdapter.PointHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.service_point_item, parent, false);
			holder = new ServicePointAdapter.PointHolder(convertView);
			// Every view this adapter inflates gets its holder as tag, so the cast when recycling
			// holds for rows from this adapter.
			convertView.setTag(holder);
		} else {
			holder = (ServicePointAdapter.PointHolder) convertView.getTag();
		}
		// bind sets all three texts, so nothing stale remains on a recycled row.
		holder.bind(points.get(position));
		return convertView;
	}
}
