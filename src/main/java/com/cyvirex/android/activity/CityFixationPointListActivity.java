/*
 * Province list for choosing a location: it reads isFixationPoint from the intent, passes it to
 * CityAdapter along with the province list, and shows the current home city above the list. A
 * RESULT_OK from a child screen ends this one with result code 5.
 */
package com.cyvirex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.adapter.CityAdapter;
import com.cyvirex.android.entity.City;
import com.cyvirex.android.utils.CityUtils;

import java.util.List;

/**
 * 首页的城市列表页面
 * 
 */
public class CityFixationPointListActivity extends BaseActivity {
	/** 城市提供集合 **/
	List<City> provinceList;
	/** 是否为固定地点的城市选择 **/
	private boolean isFixationPoint;

	/**
	 * 布局文件
	 */
	@Override
	protected void initLayout() {
		setContentView(R.layout.citylist_activity);
		// Read in initLayout because BaseActivity calls it before initView, where the adapter
		// needs the flag; the flag defaults to false.
		isFixationPoint = getIntent().getBooleanExtra("isFixationPoint",
				false);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {

	}

	/**
	 * 布局组建的初始化
	 */
	@Override
	protected void initView() {
		provinceList = CityUtils.getProvince_list();
		CityAdapter adapter = new CityAdapter(this, provinceList, false, isFixationPoint);
		ListView listView = (ListView) findViewById(R.id.citylist_list_list);
		TextView tv_city_name = (TextView) findViewById(R.id.city_item_tv_name);
		// With no home city set, the header falls back to a fixed city name.
		if (CityUtils.getHomecity() == null) {
			tv_city_name.setText("上海");
		} else {
			tv_city_name.setText(CityUtils.getHomecity().getCity_name());
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FixationPointListItemClickListener(this));
	}

	/**
	 * 初始化标题
	 */
	@Override
	protected void initTitle() {
		setOnback(mActivity);
	}

	/**
	 * 得到Activity回掉
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			setResult(5);
			finish();
		}
	}

}
