/*
 * Shows the stored brand list and hands the tapped row back to the calling screen. The brands come
 * from SharedPreferencesUtils.getBrand() and are shown through BrandslistAdapter. A tap ends the
 * screen with the "type" extra as the result code.
 */
package com.cyvirex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvirex.android.adapter.BrandslistAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.model.MMDBrands;
import com.cyvirex.android.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * <p>
 * 品牌列表
 * </p>
 * 
 */
public class BrandListActivity extends BaseActivity {

	private BrandslistAdapter adapter;

	List<MMDBrands> brands;

	/**
	 * Read from the "type" intent extra, 0 if absent, and reused as the result code in setResult.
	 */
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_brandlist);
		setLeftMenuBack();
		setTitle("品牌");
		type = getIntent().getIntExtra("type", 0);
		brands = SharedPreferencesUtils.getBrand().getBrands();
		initView();
	}

	private void initView() {
		ListView list = (ListView) findViewById(R.id.citylist_list_list);
		adapter = new BrandslistAdapter(this, brands);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent();
				// Types 3, 4 and 5 all put the row position as a string, so tapping the third row
				// gives "2". Any other type returns an Intent with no "content" extra.
				if (type == 3) {
					i.putExtra("content", position + "");
				} else if (type == 4) {
					i.putExtra("content", position + "");
				} else if (type == 5) {
					i.putExtra("content", position + "");
				}
				setResult(type,i);
				finish();
			}
		});
	}
}
