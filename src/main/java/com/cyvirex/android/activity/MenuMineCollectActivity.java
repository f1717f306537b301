/*
 * Keeps one list that the grid adapter reads, and fills it only from a successful reply to a
 * single request for page 1 with up to 100 works. Opening a work uses request code 101. Any return
 * through that code calls load() again, so the list, the empty hint and the progress dialog all
 * take the same path as the first load.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.adapter.WorksAdapter;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.WorksList;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 我的收藏：the works the user collected, newest first, in a grid with their authors; tapping one
 * opens it. Coming back from a work reloads the list (it may have been uncollected there).
 */
public class MenuMineCollectActivity extends BaseActivity implements ResponseListener {

	private static final int REQUEST_COLLECTS = 1, PAGE_SIZE = 100;

	/**
	 * The adapter holds this same list, so it is cleared and refilled, never replaced.
	 */
	private final ArrayList<WorksList.Work> works = new ArrayList<WorksList.Work>();
	private WorksAdapter adapter;
	private TextView emptyText;
	private ApiRequest task;

	@Override
	protected void initLayout() {
		setContentView(R.layout.menu_mine_collect_activity);
	}

	@Override
	protected void initData() {
		emptyText = (TextView) findViewById(R.id.tv_mine_collect_empty);
		GridView grid = (GridView) findViewById(R.id.gv_mine_collect);
		adapter = new WorksAdapter(this, null, null, null, works, null, 1);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid has no header, so the position indexes works directly.
				WorksList.Work work = works.get(position);
				Bundle bundle = new Bundle();
				bundle.putString("worksId", work.worksId);
				bundle.putString("logo", work.logo);
				bundle.putString("name", work.realName);
				bundle.putString("cityName", work.cityName);
				Intent intent = new Intent(MenuMineCollectActivity.this, HairdoWorkInfoActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 101);
			}
		});
		findViewById(R.id.tv_mine_collect_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initView() {
		load();
	}

	@Override
	protected void initTitle() {
	}

	private void load() {
		dialog.show();
		task = ApiRequest.getCollectWorksList(this, REQUEST_COLLECTS, UserUtils.getToken(this), 1, PAGE_SIZE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads whatever the result code, even after a plain back.
		if (requestCode == 101) {
			load();
		}
	}

	@Override
	public void requestJsonObject(String json, int requestCode) {
		// Dismissed first so that both branches close it.
		dialog.dismiss();
		if (JsonUtils.jsonInt(json, "code", 0) != ResultCode.SUCCESS) {
			ToastUtils.toast(this, json == null ? "网络连接失败" : JsonUtils.jsonString(json, "message"));
			return;
		}
		WorksList list = new Gson().fromJson(json, WorksList.class);
		// Cleared only after a successful reply, so a failed reload keeps the old items.
		works.clear();
		if (list != null && list.result != null) {
			works.addAll(list.result);
		}
		adapter.notifyDataSetChanged();
		// The hint shows only when there are zero works.
		emptyText.setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void Error(String message, int requestCode) {
		dialog.dismiss();
		ToastUtils.toast(this, message);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null) {
			task.cancel(true);
		}
	}
}
