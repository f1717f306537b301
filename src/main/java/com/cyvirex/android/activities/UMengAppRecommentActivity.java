/*
 * Sets the "应用推荐" title on R.layout.umeng_list, then passes its container and list view to
 * com.umeng.newxp.view.g. That object is built around a com.umeng.newxp.c.a that has first been
 * given "app".
 */
package com.cyvirex.android.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyvirex.android.R;

public class UMengAppRecommentActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeng_list);
		setTopBarTitle("应用推荐");
		ListView listview = (ListView) findViewById(R.id.pullRefresherListView);
		ViewGroup maincontainer = (ViewGroup) findViewById(R.id.umeng_list_cantainer_id);
		com.umeng.newxp.c.a dataService = new com.umeng.newxp.c.a();
		dataService.a("app");
		com.umeng.newxp.view.g viewManager = new com.umeng.newxp.view.g(this, dataService);
		viewManager.a(maincontainer, listview);
	}
}
