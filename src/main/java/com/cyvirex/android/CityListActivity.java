/*
 * Shows the province list, the first step of choosing a city. It registers itself with
 * MMDApplication so that CityActivity can close it after a city is picked. The header shows the
 * home city from CityManage, or a locating message while that name is empty. Tapping a province
 * opens CityActivity with that province's name and id, and the "type" extra is passed through
 * unchanged.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirex.android.adapter.CitylistAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.model.MMDCityinfo;
import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.IntentUtils;

import java.util.List;

public class CityListActivity extends BaseActivity {

	private CitylistAdapter adapter; 
    List<MMDCityinfo> province_list;
    private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citylist);
	  // Registration lets CityActivity close this screen with closeActivityByClassName once a city
	  // is chosen.
	  MMDApplication.getInstance().addActivity(this);
		type=getIntent().getStringExtra("type");
		setLeftMenuBack();
		setTitle("省");
		province_list=CityManage.getProvince_list();
		initView();
	}
	
	private void initView()
	  {
	    ListView list=(ListView) findViewById(R.id.citylist_list_list);
	    TextView dingwei=(TextView) findViewById(R.id.city_item_tv_name);
	    // An empty city name marks the home city as not yet located. getHomecity() and its name
	    // must be non-null for this check.
	    if (CityManage.getHomecity().getCity_name().equals("")) {
             dingwei.setText("正在定位中.....");
			}
	    else {
			dingwei.setText("当前城市："+CityManage.getHomecity().getCity_name());
			}
	    dingwei.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				// While no home city is known the tap does nothing. Afterwards it simply closes
				// the list and keeps the current home city.
				if (!CityManage.getHomecity().getCity_name().equals("")) {
					
				
				finish();
				}

			}
		});
	    
	    adapter = new CitylistAdapter(this,province_list);
	          list.setAdapter(adapter);
	          list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {
						// type is forwarded unchanged; CityActivity uses "home" to decide whether
						// the pick sets the home city or the city info.
						IntentUtils.enterCityActivity(CityListActivity.this, province_list.get(position).getCity_name(), province_list.get(position).getId(),type);
					}
				});
	  }
}
