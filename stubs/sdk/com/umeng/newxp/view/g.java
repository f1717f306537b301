/*
 * Stand-in for the UMeng app-recommendation ("newxp") SDK's list view manager, shipped under the
 * name com.umeng.newxp.view.g (served by no registry): fills the given list with the data
 * service's recommended apps, or shows "暂无推荐应用" in the container when there are none.
 */
package com.umeng.newxp.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class g {

	private final Activity activity;
	private final com.umeng.newxp.c.a service;

	public g(Activity activity, com.umeng.newxp.c.a service) {
		this.activity = activity;
		this.service = service;
	}

	public void a(ViewGroup container, ListView list) {
		List<String> apps = service.b();
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, apps));
		if (apps.isEmpty()) {
			TextView empty = new TextView(activity);
			empty.setText("暂无推荐应用");
			container.addView(empty);
		}
	}
}
