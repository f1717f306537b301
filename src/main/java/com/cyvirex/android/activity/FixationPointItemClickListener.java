/*
 * Sets the tapped city as current and closes with RESULT_OK for the page that opened this one.
 */
package com.cyvirex.android.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.cyvirex.android.utils.CityUtils;

/**
 * 固定服务点选城市：城市列表的点击把选中的城市交给调用页（经 CityUtils 的当前城市），返回 RESULT_OK。
 */
class FixationPointItemClickListener implements AdapterView.OnItemClickListener {
	private final CityFixationPointActivity activity;

	FixationPointItemClickListener(CityFixationPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The city is saved first, since the caller reads it from CityUtils and not from the
		// result intent.
		CityUtils.setHomecity(activity.cityList.get(position));
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
