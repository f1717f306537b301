/*
 * Adapter for a ListView of MMDCityinfo rows on the shared citylist_item layout. The list is held
 * by reference and never copied; getItem returns the region at the tapped position.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MMDCityinfo;

import java.util.List;

/**
 * 省/市/区列表：one row per region, showing its name. A null list (no cities known for an id)
 * shows nothing.
 */
public class CitylistAdapter extends BaseAdapter {
	private Context mContext;

	private List<MMDCityinfo> citys;

	public CitylistAdapter(Context context, List<MMDCityinfo> citys) {
		this.mContext = context;
		this.citys = citys;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so neither getView nor getItem is reached for it.
		return citys == null ? 0 : citys.size();
	}

	@Override
	public Object getItem(int position) {
		return citys.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id and says nothing about the region itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A recycled row is used only if its tag is this adapter's ViewHolder; any other row is
		// inflated again and tagged.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.citylist_item, parent, false);
			mHolder = new ViewHolder();
			mHolder.name = (TextView) convertView.findViewById(R.id.city_item_tv_name);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// The name is set on every bind because a reused row still holds its previous region's
		// text.
		mHolder.name.setText(citys.get(position).getCity_name());
		return convertView;
	}

	static class ViewHolder {
		TextView name;
	}
}
