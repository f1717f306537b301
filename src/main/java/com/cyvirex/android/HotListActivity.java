/*
 * Shows the list of hot rankings. onCreate requests page "0" from MemberService, and when the
 * callback reports the hotlist tag, the fetched list is bound to a new HotListAdapter. Tapping a
 * row opens the detail screen with that row's id and type.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvirex.android.adapter.HotListAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.model.MMDHotlist;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.IntentUtils;

import java.util.List;

public class HotListActivity extends BaseActivity implements View.OnClickListener, MMDActivityListener {
	private ListView hotList;
	private HotListAdapter hotListAdapter;
	private MemberService memberService;
	/**
	 * Filled only by a successful hotlist response; the item click handler reads it by position.
	 */
	private List<MMDHotlist> hotlists;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotlist);
		memberService = new MemberService(this, this);
		initView();
		
		
		setTitle("热门榜单");
		setLeftMenuBack();
		// Sent after initView so the ListView exists when the response arrives.
		memberService.sendHotlistRequest("0");
	}

	private void initView() {
		hotList = (ListView) findViewById(R.id.hotlist_list_hot);
		hotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes hotlists directly, since this list has no header view.
				IntentUtils.enterHotListDetailActivity(HotListActivity.this,
						hotlists.get(position).getId(),hotlists.get(position).getType());
			}
		});
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Builds a new adapter on each call, replacing any earlier one.
	 */
	private void setDate(){
		hotListAdapter = new HotListAdapter(this,hotlists);
		hotList.setAdapter(hotListAdapter);
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (requestTag.equals("MMDHotlistTag")) {
			hotlists = memberService.getHotlist();
			setDate();
		}		
	}

	/**
	 * Failures are ignored, so the list stays empty.
	 */
	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		
	}
}
