/*
 * Binds store rows in a RecyclerView through PointHolder, which ServicePointAdapter2 also uses. A
 * tapped store's name, index, shop id, distance and coordinates go to the ChoosePointCallback. A
 * null list shows no rows.
 */
package com.cyvirex.android.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.callback.ChoosePointCallback;
import com.cyvirex.android.entity.ServicePointListResponse.ServicePointEntry;
import com.cyvirex.android.utils.ResourceUtils;

import java.util.List;

/**
 * 可兼职的门店列表：one row per store with its name, address and distance; tapping a row hands
 * the store to the owner's requestChoosePoint.
 */
public class ServicePointAdapter extends RecyclerView.Adapter<ServicePointAdapter.PointHolder> {

	private ChoosePointCallback callback;
	private Activity activity;
	private List<ServicePointEntry> points;

	public ServicePointAdapter(ChoosePointCallback callback, Activity activity, List<ServicePointEntry> points) {
		this.callback = callback;
		this.activity = activity;
		this.points = points;
	}

	/**
	 * Replaces the list reference only; the RecyclerView shows the new stores after the owner
	 * calls notifyDataSetChanged or another notify method.
	 */
	public void setPointListData(List<ServicePointEntry> points) {
		this.points = points;
	}

	@Override
	public int getItemCount() {
		return points == null ? 0 : points.size();
	}

	@Override
	public PointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new PointHolder(activity.getLayoutInflater().inflate(R.layout.service_point_item, parent, false));
	}

	@Override
	public void onBindViewHolder(final PointHolder holder, int position) {
		holder.bind(points.get(position));
		// The listener is set on every bind, since holders are reused for other stores.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at tap time rather than taken from the bind, because rows
				// can move after binding. NO_POSITION means the row is leaving or not yet laid
				// out, and the tap is ignored.
				int index = holder.getAdapterPosition();
				if (index == RecyclerView.NO_POSITION) {
					return;
				}
				ServicePointEntry point = points.get(index);
				callback.requestChoosePoint(point.name, index, point.shopId, point.range, point.longitude,
						point.latitude);
			}
		});
	}

	/** The views of one store row (service_point_item), shared with the store list. */
	static class PointHolder extends RecyclerView.ViewHolder {
		final TextView name, place, range;

		PointHolder(View v) {
			super(v);
			name = (TextView) v.findViewById(R.id.tv_service_point_item_name);
			place = (TextView) v.findViewById(R.id.tv_service_point_item_place);
			range = (TextView) v.findViewById(R.id.tv_service_point_item_range);
		}

		void bind(ServicePointEntry point) {
			name.setText(point.name);
			place.setText(point.place);
			range.setText(ResourceUtils.formatDistanceStr(point.range));
		}
	}
}
