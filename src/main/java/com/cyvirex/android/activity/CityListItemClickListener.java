/*
 * Opens the city list for the tapped province and waits for its result.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 省份列表的点击：打开该省的城市列表，选中城市后（RESULT_OK）省份页以结果码 5 关闭。
 */
class CityListItemClickListener implements AdapterView.OnItemClickListener {
	private final CityListActivity activity;

	CityListItemClickListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, CityActivity.class);
		// The province id is passed under the "cityId" key.
		intent.putExtra("cityId", activity.provinceList.get(position).getId());
		// Request code 1 is what the result handler of this page must check.
		activity.startActivityForResult(intent, 1);
	}
}
