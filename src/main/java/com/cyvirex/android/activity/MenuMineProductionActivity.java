/*
 * Shows the signed-in user's works in a grid, ten per page, in newest (sortType 1) or hottest
 * (sortType 2) order, and fetches a classification payload whose raw JSON is handed to the
 * add-product screen. Each request goes through ApiRequest with this activity as listener, and
 * both replies arrive in requestJsonObject, told apart by requestType 2 (classification) or 3
 * (works). The fields pageNo, sortType, resultCount, loadingMore and dialogShown are shared by the
 * sort switch, pull-to-refresh, load-more, child-screen results and the reply handler. Each entry
 * point either resets pageNo to 1 or advances it before calling loadProductions.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.adapter.WorksAdapter;
import com.cyvirex.android.entity.Category;
import com.cyvirex.android.entity.HairdoWorksUserEntity;
import com.cyvirex.android.entity.HairdoWorksUserEntity.Works;
import com.cyvirex.android.listener.CategoryCallback;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.view.SocGridView;
import com.cyvirex.android.widget.BrandTextView;
import com.cyvirex.android.widget.MultiSwipeRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class MenuMineProductionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CategoryCallback, ResponseListener {

	private SocGridView gridView;
	/**
	 * Backing list for the adapter; once it exists it is cleared and refilled rather than
	 * replaced, so the adapter keeps seeing the same object.
	 */
	private ArrayList<Works> works;
	MultiSwipeRefreshLayout refreshLayout;
	private LinearLayout notDataLayout;
	private BrandTextView notDataText, notDataRefresh;
	private ImageView notDataImage;
	private ApiRequest productTask, classifyTask;
	private WorksAdapter worksAdapter;
	/**
	 * 1 asks the server for newest first and 2 for hottest; set by the radio group and sent with
	 * every page request.
	 */
	int sortType = 1;
	int pageNo = 1;
	int refreshMode = 0;

	/**
	 * Request codes echoed back as requestType so requestJsonObject can tell the classification
	 * reply (2) from the works reply (3).
	 */
	private final int classifyType = 2, productType = 3;

	/**
	 * Raw classification JSON from the last classification reply, passed unparsed to the
	 * add-product screen; null until that reply arrives.
	 */
	private String classInfo;

	@Override
	protected void initLayout() {
		this.setContentView(R.layout.menu_mine_production_activity);
	}

	@Override
	protected void initTitle() {

	}

	@Override
	protected void initData() {
		RadioGroup rg = (RadioGroup) findViewById(R.id.rg_fashion);
		rg.setVisibility(View.VISIBLE);
		// 添加点击事件
		BrandTextView tvAdd = (BrandTextView) findViewById(R.id.tv_mine_production_add);
		tvAdd.setVisibility(View.VISIBLE);
		tvAdd.setOnClickListener(this);
		findViewById(R.id.img_ranking_title_back).setOnClickListener(this);
		refreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.refresh_mine_production_layout);
		refreshLayout.setColorSchemeResources(R.color.iteration2_theme_color);
		refreshLayout.setOnRefreshListener(this);
		gridView = (SocGridView) findViewById(R.id.grid_mine_production);
		gridView.setOnItemClickListener(new WorksItemClickListener());
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The sort choice depends on child order in the group: the first child means
				// newest, the second hottest.
				int index = group.indexOfChild(group.findViewById(checkedId));// 0最新 1最热
				switch (index) {
					case 0:// 新
						sortType = 1;
						break;
					case 1:// 热
						sortType = 2;
						break;
				}

				// A sort change restarts from page 1 with the blocking dialog, so the reply
				// replaces the list instead of appending.
				pageNo = 1;
				dialogShown = false;
				loadProductions(pageNo);
			}
		});
		final ScrollView tgScrollView = (ScrollView) findViewById(R.id.scroll_view_tide_grid);
		footerLayout = (LinearLayout) findViewById(R.id.footer_linear_layout);
		final RelativeLayout fl_parent_view = (RelativeLayout) findViewById(R.id.rl_tide_grid_parent_view);
		tgScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					int scrollY = tgScrollView.getScrollY();
					// The remaining scroll range; once scrollY reaches it the view is at the
					// bottom. For example, a 3000px parent inside a 1200px scroll view is at the
					// bottom when scrollY is 1800 or more.
					int height = fl_parent_view.getHeight() - tgScrollView.getHeight();
					// 滑到底部时加载下一页
					if (scrollY >= height && !refreshLayout.isRefreshing()) {
						footerLayout.setVisibility(View.VISIBLE);
						loadMoreProductions();
					}
				}
				// Returning false lets the ScrollView still handle the touch and scroll normally.
				return false;
			}
		});
		notDataLayout = (LinearLayout) findViewById(R.id.ll_not_data_root);
		notDataText = (BrandTextView) findViewById(R.id.tv_not_data_text);
		notDataRefresh = (BrandTextView) findViewById(R.id.tv_not_data_refresh);
		notDataImage = (ImageView) findViewById(R.id.iv_not_data_img);
		pageNo = 1;
		loadProductions(pageNo);
		loadClassify();
	}

	@Override
	protected void initView() {
	}

	/** 加载产品分页 */
	final void loadProductions(int pageNo) {
		// When offline, the broken-link empty state appears only if nothing is loaded yet, so a
		// failed load-more keeps the current grid.
		if (!NetworkUtils.checkNetWork(this)) {
			if (works == null || works.size() == 0) {
				setNotDataLayout(true, false);
			}
			ToastUtils.toast(this, ResourceUtils.getStringResources(this, R.string.network_connection_exception));
		} else {
			// Load-more sets dialogShown, so its pages rely on the footer instead of the blocking
			// dialog.
			if (!dialogShown)
				dialog.show();
			// Requests page pageNo with a fixed page size of 10; the reply is handled later in
			// requestJsonObject.
			productTask = ApiRequest.getHairdoNewProduction(this, productType, UserUtils.getUserId(this), pageNo, 10, sortType, UserUtils.getToken(this));
		}
	}

	/** 加载下一页 */
	final void loadMoreProductions() {
		// loadingMore stays true from scheduling until a reply or error clears it, so repeated
		// touches at the bottom queue only one request.
		if (loadingMore) {
			return;
		}
		// A full last page (10 rows) suggests more exist; a shorter one, say 7 rows, means the end
		// was reached, so the footer is hidden instead.
		if (resultCount == 10) {
			loadingMore = true;
			// The page number advances inside the 1-second delayed task, so it changes only when
			// the request is actually sent.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pageNo += 1;
					dialogShown = true;
					loadProductions(pageNo);
				}
			}, 1000);
		} else {
			footerLayout.setVisibility(View.GONE);
		}
	}

	/** 加载分类 */
	private void loadClassify() {
		dialog.show();
		classifyTask = ApiRequest.getWorksHairClassify(this, classifyType);
	}

	/**
	 * Row count of the latest works reply; it stays 0 until the first reply, which blocks
	 * load-more until then.
	 */
	int resultCount;

	boolean dialogShown;

	boolean loadingMore;

	@Override
	public void Error(final String errorMessage, final int requestCode) {
		if (works == null || works.size() == 0) {
			setNotDataLayout(true, false);
		}
		footerLayout.setVisibility(View.GONE);
		refreshLayout.setRefreshing(false);
		loadingMore = false;
		dialog.dismiss();
	}

	@Override
	public void removeProduct(Category category) {

	}

	@Override
	public void requestProduct(Category category) {
		// The category argument is not used; this reloads page 1 with the current sort.
		pageNo = 1;
		loadProductions(pageNo);
	}

	@Override
	public void getClassEntity(Category classify, Category goodsType, Category serieType) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_ranking_title_back: {
				finish();
			}
			break;
			case R.id.tv_mine_production_add: {
				Intent intent = new Intent(MenuMineProductionActivity.this, MenuMineAddProductActivity.class);
				intent.putExtra("mClassInfo", classInfo);
				// Request code 100; onActivityResult reloads the list when this screen returns
				// shouldRefresh.
				startActivityForResult(intent, 100);
			}
			break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		boolean shouldRefresh;
		// A return without a result Intent never triggers a reload.
		if (data == null) {
			return;
		}
		switch (requestCode) {
			case 100:
			case 101: {
				// The add screen (100) and the detail screen (101) both report through the same
				// shouldRefresh extra; a missing extra reads as false.
				shouldRefresh = data.getExtras().getBoolean("shouldRefresh");
				if (shouldRefresh) {
					pageNo = 1;
					dialogShown = false;
					loadProductions(pageNo);
				}
			}
			break;
		}
	}

	@Override
	public void requestJsonObject(final String data, final int requestType) {
		dialog.dismiss();
		// Only the works reply owns the footer, refresh spinner and load-more guard; the
		// classification reply only dismisses the dialog.
		if (requestType == productType) {
			footerLayout.setVisibility(View.GONE);
			refreshLayout.setRefreshing(false);
			loadingMore = false;
		}
		if (data != null) {
			Gson gson = new Gson();
			switch (requestType) {
				case classifyType:
					classInfo = data;
					break;
				case productType: {
					// Anything but the success code leaves the grid and resultCount untouched.
					if (JsonUtils.jsonInt(data, "code", -1) == ResultCode.SUCCESS) {
						ArrayList<Works> tempLists = gson.fromJson(data, HairdoWorksUserEntity.class).result;
						if (tempLists != null) {
							resultCount = tempLists.size();
							// Page 1 replaces the contents (the very first reply adopts the parsed
							// list itself); later pages append, so a 10-row page 2 grows a 10-row
							// list to 20.
							if (pageNo == 1) {
								if (works == null) {
									works = tempLists;
								} else {
									works.clear();
									works.addAll(tempLists);
								}
							} else {
								works.addAll(tempLists);
							}
							// An empty list after a successful reply shows the no-content look
							// without a refresh button.
							if (works.size() == 0) {
								setNotDataLayout(true, true);
							} else {
								setNotDataLayout(false, true);
							}
							// The adapter is built once over works, and later replies only notify
							// it; this relies on works never being reassigned after this point.
							if (worksAdapter == null) {
								worksAdapter = new WorksAdapter(this, null, null, works, null, null, 2);
								gridView.setAdapter(worksAdapter);
							} else {
								worksAdapter.notifyDataSetChanged();
							}
						}
					}
				}
				break;
			}
		} else {
			ToastUtils.toast(this, R.string.network_connection_exception);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (classifyTask != null) {
			classifyTask.cancel(true);
		}
		if (productTask != null) {
			productTask.cancel(true);
		}
	}

	/**
	 * Opens the detail screen for the tapped work, with position indexing works directly, and
	 * passes the logo and stage name from preferences; request code 101 lets onActivityResult
	 * reload on return.
	 */
	private class WorksItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,final int position, final long id) {
			final Intent intent = new Intent(MenuMineProductionActivity.this, HairdoWorkInfoActivity.class);
			final Bundle bundle = new Bundle();
			bundle.putString("worksId", String.valueOf(works.get(position).worksId));
			bundle.putString("logo", UserUtils.getSharedPreferences(MenuMineProductionActivity.this, "logo"));
			bundle.putString("name", UserUtils.getSharedPreferences(MenuMineProductionActivity.this, "stageName"));
			bundle.putInt("whichFrom", 2);
			intent.putExtras(bundle);
			startActivityForResult(intent, 101);
		}
	}

	private LinearLayout footerLayout;

	/**
	 * isShow toggles the empty-state panel; isCom true picks the empty-result look with no refresh
	 * button, false the broken-link look with refresh text. Does nothing before initData has found
	 * the panel.
	 */
	public void setNotDataLayout(boolean isShow, boolean isCom) {
		if (notDataLayout != null) {
			if (isShow) {
				notDataLayout.setVisibility(View.VISIBLE);
				if (isCom) {
					notDataImage.setBackgroundResource(R.drawable.miss_task_3x);
					notDataText.setText(ResourceUtils.getStringResources(this, R.string.not_data_member_discount));
					notDataRefresh.setVisibility(View.GONE);
				} else {
					notDataImage.setBackgroundResource(R.drawable.broken_link);
					notDataText.setText(ResourceUtils.getStringResources(this, R.string.not_data_text));
					notDataRefresh.setVisibility(View.VISIBLE);
					notDataRefresh.setText(ResourceUtils.getStringResources(this, R.string.not_data_refresh));
				}
			} else {
				notDataLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Waits one second before reloading page 1; dialogShown is cleared, so the blocking dialog
		// also appears.
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNo = 1;
				dialogShown = false;
				loadProductions(pageNo);
			}
		}, 1000);
	}

}
