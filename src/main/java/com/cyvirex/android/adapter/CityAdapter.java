package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.entity.City;
import com.cyvirex.android.utils.CityUtils;

import java.util.List;

/**
 * 省/市列表：one row per province or city with its name. A province row has an arrow (it opens
 * its cities); a city row is picked as it is. In the fixed-store picker the province of the city
 * picked before is shown in red.
 */
public class CityAdapter extends BaseAdapter {

	private Context context;
	private List<City> cities;
	private boolean isCity;
	private boolean isFixationPoint;

	public CityAdapter(Context context, List<City> cities, boolean isCity) {
		this(context, cities, isCity, false);
	}

	public CityAdapter(Context context, List<City> cities, boolean isCity, boolean isFixationPoint) {
		this.context = context;
		this.cities = cities;
		this.isCity = isCity;
		this.isFixationPoint = isFixationPoint;
	}

	@Override
	public int getCount() {
		return cities == null ? 0 : cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.city_adapter_item, parent, false);
		}
		City city = cities.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.tv_city_adapter_name);
		ImageView arrow = (ImageView) convertView.findViewById(R.id.iv_city_adapter_arrow);
		name.setText(city.getCity_name());
		arrow.setVisibility(isCity ? View.GONE : View.VISIBLE);
		City picked = CityUtils.getHomecity();
		boolean current = isFixationPoint && picked != null && picked.getId() != null && city.getId() != null
				&& picked.getId().startsWith(city.getId());
		name.setTextColor(context.getResources().getColor(current ? R.color.main_red : R.color.title_text_black));
		return convertView;
	}
}
