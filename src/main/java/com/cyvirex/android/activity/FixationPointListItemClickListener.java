/*
 * Opens the fixed-point city list for the tapped province.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 固定服务点选城市：省份列表的点击打开该省的城市列表，选中城市后省份页以结果码 5 关闭。
 */
class FixationPointListItemClickListener implements AdapterView.OnItemClickListener {
	private final CityFixationPointListActivity activity;

	FixationPointListItemClickListener(CityFixationPointListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, CityFixationPointActivity.class);
		// The province id goes under the "cityId" key.
		intent.putExtra("cityId", activity.provinceList.get(position).getId());
		// The result of the city page arrives under request code 1.
		activity.startActivityForResult(intent, 1);
	}
}
