/*
 * Sets the tapped city as the current city and closes with RESULT_OK.
 */
package com.cyvirex.android.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.cyvirex.android.utils.CityUtils;

/**
 * 城市列表的点击：把选中的城市设为当前城市，返回 RESULT_OK。
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
	private final CityActivity activity;

	CityItemClickListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The city is saved before finishing, so the page that receives the result can read it
		// from CityUtils.
		CityUtils.setHomecity(activity.cityList.get(position));
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
