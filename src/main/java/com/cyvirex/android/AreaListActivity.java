/*
 * Shows the areas of the city passed as "cityid" and hands the chosen area on to the store list.
 * onCreate requests the area list before initView builds the adapter over an empty list. The
 * success callback with the area tag replaces areas with the service's result and refreshes the
 * adapter.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvirex.android.adapter.ArealistAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.model.MMDArea;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaListActivity extends BaseActivity implements MMDActivityListener {

	private MemberService memberService;
	private String cityid;
	private ListView list;
	private ArealistAdapter arealistAdapter;
	private List<MMDArea> areas = new ArrayList<MMDArea>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arealist);

		memberService = new MemberService(this, this);

		cityid = this.getIntent().getStringExtra("cityid");

		memberService.sendAreaList(cityid);

		setLeftMenuBack();

		initView();

	}

	private void initView() {
		list = (ListView) this.findViewById(R.id.citylist_list_list);
		arealistAdapter = new ArealistAdapter(this, areas);
		list.setAdapter(arealistAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Any open StoreListActivity is closed before a new one is started for the tapped
				// area, then this screen finishes. areas is read at click time, so it indexes the
				// list the adapter was last given.
				String name[] = { StoreListActivity.class.getName() };
				MMDApplication.getInstance().closeActivityByClassName(name);
				IntentUtils.enterStoreListActivity(AreaListActivity.this, areas.get(position).getArea_id());
				finish();
			}
		});

	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (requestTag.equals("MMDAreaTag")) {
			areas = memberService.getAreas();
			setData();
		}
	}

	private void setData() {
		arealistAdapter.refreshAdapter(areas);
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {

	}

}
