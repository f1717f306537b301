/*
 * Adapter for a ListView of MMDBrands rows on the shared citylist_item layout. The list reference
 * is stored without copying, and getItem returns the brand at the same row position.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MMDBrands;

import java.util.List;

/**
 * 品牌列表：one row per cached brand, showing its product name. BrandListActivity returns the row
 * position, so rows keep the list's order.
 */
public class BrandslistAdapter extends BaseAdapter {
	private Context mContext;

	private List<MMDBrands> brands;

	public BrandslistAdapter(Context context, List<MMDBrands> brands) {
		this.mContext = context;
		this.brands = brands;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so no positions are ever requested from it.
		return brands == null ? 0 : brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so callers get back a row index and not a brand
		// identifier.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Reuses a recycled row only when its tag is this adapter's ViewHolder; otherwise it
		// inflates and tags a new row.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.citylist_item, parent, false);
			mHolder = new ViewHolder();
			mHolder.name = (TextView) convertView.findViewById(R.id.city_item_tv_name);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Rebinds the product name every time, so a reused row drops its old text.
		mHolder.name.setText(brands.get(position).getProduct());
		return convertView;
	}

	static class ViewHolder {
		TextView name;
	}
}
