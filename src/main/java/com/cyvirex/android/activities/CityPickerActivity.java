/*
 * Walks a region list one level at a time. onCreate reads the two extras and shows the provinces
 * through CityManage, and show replaces the adapter's names with the items of a level. Each tap
 * stores the tapped id in picked, then either shows that item's children or ends the pick. The
 * descent stops when loadType levels are reached or when the tapped item has no children; the ids
 * picked so far are then returned.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MMDCityinfo;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.utils.CityManage;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a region from res/raw/regions.txt (through utils.CityManage) level by level: LoadType is
 * the number of levels (2 province and city, 3 down to the area). The pick is returned as the
 * result extras provinceId, cityId and areaId; with ControlType 0 it is also written into the
 * signed-in member.
 */
public class CityPickerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	int loadType;
	int controlType;
	int level;
	/**
	 * Province, city and area ids, indexed by level; a level that is never reached keeps 0.
	 */
	final int[] picked = new int[3];
	List<MMDCityinfo> shown;
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_picker);
		new CityManage(this);
		loadType = getIntent().getIntExtra("LoadType", 3);
		controlType = getIntent().getIntExtra("ControlType", 0);
		ListView list = (ListView) findViewById(R.id.city_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		show(0, CityManage.getProvince_list());
	}

	private void show(int level, List<MMDCityinfo> items) {
		this.level = level;
		this.shown = items;
		setTopBarTitle(level == 0 ? "选择省份" : level == 1 ? "选择城市" : "选择区县");
		adapter.clear();
		for (MMDCityinfo item : items) {
			adapter.add(item.getCity_name());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions match the items in shown, because show adds their names to the adapter in list
		// order.
		MMDCityinfo item = shown.get(position);
		picked[level] = Integer.parseInt(item.getId());
		// At level 0 the children come from the city map; at deeper levels they come from the
		// county map, keyed by the tapped item's id.
		List<MMDCityinfo> next = level == 0 ? CityManage.getCity_map().get(item.getId())
				: CityManage.getCouny_map().get(item.getId());
		// Example: with loadType 2, a tap at level 1 gives 2 < 2, which is false, so the pick ends
		// and areaId is returned as 0.
		if (level + 1 < loadType && next != null && !next.isEmpty()) {
			show(level + 1, next);
			return;
		}
		// The ids go into the session member only with controlType 0 and a signed-in member; the
		// result extras are set either way.
		if (controlType == 0 && UserSession.getInstance().isLoggedIn()) {
			MmdAppMember member = UserSession.getInstance().getMember();
			member.setProvinceId(picked[0]);
			member.setCityId(picked[1]);
			member.setCityName(null);
			member.setAreaId(picked[2]);
		}
		Intent data = new Intent();
		data.putExtra("provinceId", picked[0]);
		data.putExtra("cityId", picked[1]);
		data.putExtra("areaId", picked[2]);
		setResult(RESULT_OK, data);
		finish();
	}
}
