/*
 * Lists the counties stored in CityManage under the city id from the intent, after a leading "全部"
 * entry that carries the city's own id. Tapping a row stores that entry in CityManage and closes
 * the screen.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvirex.android.adapter.CitylistAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.model.MMDCityinfo;
import com.cyvirex.android.utils.CityManage;

import java.util.ArrayList;
import java.util.List;

public class CountyActivity extends BaseActivity {

	private CitylistAdapter adapter;
	private String city;
	private String id;
	List<MMDCityinfo>  province_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		setLeftMenuBack();
		city=getIntent().getStringExtra("city");
		id=getIntent().getStringExtra("id");
		setTitle(city);
		province_list = new ArrayList<MMDCityinfo>();
		// The leading entry lets the whole city be picked, and it shifts each county down by one,
		// so row positions match province_list indices.
		MMDCityinfo cityinfo=new MMDCityinfo();
		cityinfo.setCity_name("全部");
		cityinfo.setId(id);
		province_list.add(cityinfo);
		for (MMDCityinfo item : CityManage.getCouny_map().get(id)) {
			province_list.add(item);
		}
		initView();
	}

	private void initView() {
		ListView list = (ListView) findViewById(R.id.citylist_list_list);
		adapter = new CitylistAdapter(this, province_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The caller reads the choice from CityManage rather than from an activity result.
				CityManage.setCityinfo(province_list.get(position));
				finish();
			}
		});
	}
}
