/*
 * Shows a fixed list of nine region names under the title "国籍". A tap returns to the caller with
 * the intent's type as the result code, and adds the tapped position only for type 25.
 */
package com.cyvirex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvirex.android.adapter.PopuplistAdapter;
import com.cyvirex.android.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CountysActivity extends BaseActivity {

	private PopuplistAdapter popuplistAdapter;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		setLeftMenuBack();
		setTitle("国籍");
		type = getIntent().getIntExtra("type", 0);
		initView();
	}

	private void initView() {
		ListView list = (ListView) findViewById(R.id.citylist_list_list);
		popuplistAdapter = new PopuplistAdapter(this, getCityData());
		list.setAdapter(popuplistAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent result = new Intent();
				// For type 25, tapping "日本" at index 3 returns czid "3". Other types return an
				// intent with no extras.
				if (type == 25) {
					result.putExtra("czid", position + "");
				}
				setResult(type, result);
				finish();
			}
		});
	}

	/**
	 * The order here defines the indices that callers receive as czid.
	 */
	private List<String> getCityData() {
		List<String> data = new ArrayList<String>();
		data.add("国内");
		data.add("中国香港");
		data.add("中国台湾");
		data.add("日本");
		data.add("韩国");
		data.add("新加坡");
		data.add("马来西亚");
		data.add("法国");
		data.add("美国");
		return data;
	}
}
