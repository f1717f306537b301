/*
 * Same city list as the plain city picker, keyed by the province id in the cityId extra, but item
 * clicks go to FixationPointItemClickListener for the fixed-location flow.
 */
package com.cyvirex.android.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.cyvirex.android.R;
import com.cyvirex.android.adapter.CityAdapter;
import com.cyvirex.android.entity.City;
import com.cyvirex.android.utils.CityUtils;

import java.util.List;

/**
 * 固定地点所在城市选择页面
 * 
 * 
 */
public class CityFixationPointActivity extends BaseActivity {
	/** 城市数据 **/
	List<City> cityList;
	/**
	 * 布局文件
	 */
	@Override
	protected void initLayout() {
		setContentView(R.layout.city_activity);
	}
	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String provinceId = bundle.getString("cityId");
			cityList = CityUtils.getCity_map().get(provinceId);
			ListView listView = (ListView) findViewById(R.id.citylist_list_list);
			// The third CityAdapter argument is true here, while the province list screens pass
			// false.
			CityAdapter adapter = new CityAdapter(this, cityList, true);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new FixationPointItemClickListener(this));
		}

	}

	@Override
	protected void initView() {
		setOnback(mActivity);
	}

	@Override
	protected void initTitle() {

	}
}
