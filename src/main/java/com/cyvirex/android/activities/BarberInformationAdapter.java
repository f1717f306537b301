/*
 * Adapter for the salon list. Row views come from GenericListAdapter's shared row layout, with the
 * avatar hidden and the image slot used for the salon logo. Address and service lines are
 * spannable strings built by the salon model.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MmdAppSalon;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.views.URLImageView;

import java.util.List;

/** Salons: logo, name, address, distance and scores. */
class BarberInformationAdapter extends BaseAdapter {

	private final Context context;
	private List<MmdAppSalon> salons;

	BarberInformationAdapter(BarberInformationListActivity.BarberInformationListFragment fragment, Context context, List<MmdAppSalon> salons) {
		this.context = context;
		this.salons = salons;
	}

	/**
	 * Only swaps the list reference; it does not call notifyDataSetChanged itself.
	 */
	void updateData(List<MmdAppSalon> salons) {
		this.salons = salons;
	}

	MmdAppSalon getSalon(int position) {
		return salons.get(position);
	}

	@Override
	public int getCount() {
		return salons == null ? 0 : salons.size();
	}

	@Override
	public Object getItem(int position) {
		return getSalon(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = GenericListAdapter.row(context, convertView, parent);
		MmdAppSalon salon = getSalon(position);
		// The shared row is also used for people, so its avatar slot is hidden here.
		row.findViewById(R.id.row_avatar).setVisibility(View.GONE);
		GenericListAdapter.text(row, R.id.row_name, salon.getSalonName());
		GenericListAdapter.text(row, R.id.row_content, salon.addressSpannableString());
		GenericListAdapter.text(row, R.id.row_time, salon.getDistance());
		GenericListAdapter.text(row, R.id.row_extra, salon.serviceSpannableString());
		URLImageView logo = (URLImageView) row.findViewById(R.id.row_image);
		// Made visible on every bind because the shared row layout may have it hidden.
		logo.setVisibility(View.VISIBLE);
		logo.loadUrl(ImageUrlUtil.getImageUrl(salon.getLogo(), 1), 2);
		return row;
	}
}
