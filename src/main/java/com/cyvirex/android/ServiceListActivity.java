/*
 * Lists every service type from CityManage's type map so the user can pick one to price; tapping a
 * type already in the "mid" string array does nothing. Each map entry becomes its own one-entry
 * HashMap, and these maps are the row models handed to ServicelistAdapter together with that
 * array.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirex.android.adapter.ServicelistAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ServiceListActivity extends BaseActivity {

	private ServicelistAdapter adapter;
	private ArrayList<HashMap<String, Object>> services;
	private String[] serversString;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicelist);
		MMDApplication.getInstance().addActivity(this);
		// Despite the key, this holds the array of existing types sent by ServiceActivity.
		serversString = getIntent().getStringArrayExtra("mid");
		services = new ArrayList<HashMap<String, Object>>();
		setLeftMenuBack();
		setTitle("添加价格");
		Iterator<Map.Entry<String, String>> iter = CityManage.getServices()
				.entrySet().iterator();
		while (iter.hasNext()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			Map.Entry<String, String> entry = iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			map.put(key.toString(), val);
			services.add(map);
		}
		initView();
	}

	private void initView() {
		ListView list = (ListView) findViewById(R.id.citylist_list_list);
		TextView view1 = (TextView) findViewById(R.id.city_item_tv_name);
		adapter = new ServicelistAdapter(ServiceListActivity.this, services,
				serversString);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Each row map holds exactly one entry, so this loop runs once per tap.
				Iterator<Map.Entry<String, Object>> iter = services.get(position)
						.entrySet().iterator();
				while (iter.hasNext()) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					Map.Entry<String, Object> entry = iter.next();
					Object key = entry.getKey();
					Object val = entry.getValue();
					Boolean isaddBoolean = false;
					// Scans for the tapped type: a match sets false and i = 100 ends the loop.
					// With {"1","4"}, tapping "4" ends false and opens nothing, while tapping "5"
					// mismatches both and ends true.
					for (int i = 0; i < serversString.length; i++) {
						if (serversString[i].equals(key.toString())) {
							isaddBoolean = false;
							i = 100;
						} else {
							isaddBoolean = true;
						}
					}
					// An empty array skips the loop entirely, so every type can be added.
					if (serversString.length == 0) {
						isaddBoolean = true;
					}
					if (isaddBoolean) {
						// Mode "0" opens the add screen with empty name, price and bid, and id
						// "0".
						IntentUtils.AddServiceActivity(ServiceListActivity.this,
								key.toString(), "0", "","","","0");	
					}
				}
			}

		});
	}

}
