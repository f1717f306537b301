/*
 * Searches hairstyles by keyword near the user's stored location and lists them with paging,
 * pull-to-refresh and load-more. A tag_name extra fills the search box and starts a search at
 * once; otherwise a search begins from the search icon. searchHairstyles sends request id 1 for 10
 * items per page. Its reply replaces the list on the first page and appends to it on later pages.
 * pageIndex moves back by one when a request cannot be sent or fails, and an empty-state layout
 * switches between a no-results picture and a broken-link picture with a refresh label.
 */
package com.cyvirex.android.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.adapter.HairstyleAdapter2;
import com.cyvirex.android.entity.ProductListResult.HairstyleItem;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.parser.JsonParser;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.widget.BrandEditText;
import com.cyvirex.android.widget.BrandTextView;
import com.cyvirex.android.widget.MyVerticalSwipeRefreshLayout;

import java.util.ArrayList;

public class HomePageSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ResponseListener,MyVerticalSwipeRefreshLayout.OnLoadListener {

	/**
	 * While true, searchHairstyles does not show the progress dialog.
	 */
	boolean loading;
	private final int firstPage = 1;
	/**
	 * One-based page number sent with each search; it is lowered again when a request fails.
	 */
	int pageIndex = 1;

	private HairstyleAdapter2 adapter;
	BrandEditText searchEdit;
	String keyword;
	private String cityCode;
	private String longitude;
	private String latitude;
	private ApiRequest searchTask;

	ArrayList<HairstyleItem> results;
	/**
	 * Size of the last page received, not an overall total; onLoad compares it with the page size
	 * of 10.
	 */
	private int totalCount;

	private LinearLayout notDataLayout;
	private BrandTextView notDataText;
	private BrandTextView notDataRefresh;
	private ImageView notDataImage;
	MyVerticalSwipeRefreshLayout refreshLayout;

	@Override
	protected void initLayout() {
		setContentView(R.layout.home_page_search);
	}

	@Override
	protected void initData() {
		Bundle extras = getIntent().getExtras();

		cityCode = UserUtils.getSharedPreferences(HomePageSearchActivity.this, "mLocationCityCode");
		longitude = UserUtils.getSharedPreferences(HomePageSearchActivity.this, "mLocationLongitude");
		latitude = UserUtils.getSharedPreferences(HomePageSearchActivity.this, "mLocationLatitude");

		BrandTextView cancel = (BrandTextView) findViewById(R.id.tv_search_cancel);
		searchEdit = (BrandEditText) findViewById(R.id.edt_hps_search);
		String tag_name = null;
		if (extras != null) {
			tag_name = extras.getString("tag_name");
		}
		searchEdit.setOnEditorActionListener(new SearchActionListener(this));

		ListView listView = (ListView) findViewById(R.id.lv_search_hair);
		// An empty header view shifts every item position in the click callback up by one.
		View headView=new ImageView(this);
		listView.addHeaderView(headView);
		adapter = new HairstyleAdapter2(mActivity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchResultClickListener(this));

		ImageView searchImage = (ImageView) findViewById(R.id.iv_searchImage);
		searchImage.setOnClickListener(this);
		cancel.setOnClickListener(this);

		refreshLayout = (MyVerticalSwipeRefreshLayout) findViewById(R.id.refresh_search);
		refreshLayout.setColorSchemeResources(R.color.iteration2_theme_color);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		notDataLayout = (LinearLayout) findViewById(R.id.ll_not_data_root);
		notDataText = (BrandTextView) findViewById(R.id.tv_not_data_text);
		notDataRefresh = (BrandTextView) findViewById(R.id.tv_not_data_refresh);
		notDataImage = (ImageView) findViewById(R.id.iv_not_data_img);
		// A tag starts a first-page search with no typing, and focus moves to a separate view.
		if (tag_name != null) {
			searchEdit.setText(tag_name);
			keyword = tag_name;
			pageIndex = firstPage;
			searchHairstyles(pageIndex);
			TextView focus = (TextView) findViewById(R.id.tv_search_focus);
			focus.requestFocus();
		}
		// The no-results layout is shown at start; a non-empty reply hides it.
		setNotDataLayout(true, true);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initTitle() {

	}

	final void searchHairstyles(int pageIndex) {
		// When offline, the broken-link layout is shown only if nothing is listed yet. The page
		// number moves back one so the next load asks for the same page again: a failed load of
		// page 3 leaves pageIndex at 2.
		if (!NetworkUtils.checkNetWork(this)) {
			if (results == null || results.size() == 0) {
				setNotDataLayout(true, false);
			}

			if (this.pageIndex > 1) this.pageIndex--;
			ToastUtils.toast(this, ResourceUtils.getStringResources(this, R.string.network_connection_exception));
			return;
		}

		// The field loading decides whether the dialog is shown; the parameter pageIndex is what
		// the request sends.
		if (!loading) {
			dialog.show();
		}

		searchTask = ApiRequest.searchHairDress(this, 1, cityCode, keyword, longitude, latitude, pageIndex, 10);
	}

	/**
	 * Does nothing before notDataLayout is bound. With showDiscountLayout true it shows the
	 * no-results picture and hides the refresh label; with false it shows the broken-link picture
	 * and the refresh label.
	 */
	public void setNotDataLayout(boolean show, boolean showDiscountLayout) {
		if (notDataLayout != null) {
			if (show) {
				notDataLayout.setVisibility(View.VISIBLE);
				if (showDiscountLayout) {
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_cancel:
			finish();
			break;
		// A new search reads the box again and starts over at page 1.
		case R.id.iv_searchImage:
			keyword = searchEdit.getText().toString();
			pageIndex = firstPage;
			searchHairstyles(pageIndex);
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (searchTask != null)
			searchTask.cancel(true);
	}

	@Override
	public void onLoad() {
		// A full page of 10 means more may follow; a shorter page, for example 7 items, ends
		// loading.
		if(totalCount==10){
			refreshLayout.postDelayed(new LoadMoreTask(this), 1000);
		}else{
			refreshLayout.setLoading(false);
		}
		
		
	}

	@Override
	public void onRefresh() {
		// The refresh runs one second later through RefreshTask.
		refreshLayout.postDelayed(new RefreshTask(this), 1000);
		
	}
	
	@Override
	public void Error(String result, int id) {
		dialog.dismiss();
		if (results == null || results.size() == 0) {
			setNotDataLayout(true, true);
		}
		// Like the offline path, this moves the page number back and stops both spinners.
		if (pageIndex > 1) pageIndex--;
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
		ToastUtils.toast(this, result);
	}

	@Override
	public void requestJsonObject(String result, int id) {
		dialog.dismiss();
		if (result != null) {
			switch (id) {
			case 1:
				// A reply without a code field reads as -1 and shows the server's message.
				int code = JsonUtils.jsonInt(result, "code", -1);
				if (code != ResultCode.SUCCESS) {
					ToastUtils.toast(HomePageSearchActivity.this, JsonUtils.jsonString(result, "message"));
				} else {
					ArrayList<HairstyleItem> publicProductList = JsonParser.pare(result).getPublicProductList().result;
					totalCount = publicProductList.size();
					// Page 1 reuses the existing list instance, clearing and refilling it. Later
					// pages need results to exist already, since they only append to it.
					if (pageIndex == firstPage) {
						if (results == null) {
							results = publicProductList;
						} else {
							results.clear();
							results.addAll(publicProductList);
						}
					} else {
						results.addAll(publicProductList);
					}

					// The empty layout follows the whole list, not only the last page.
					if (results.size() == 0) {
						setNotDataLayout(true, true);
					} else {
						setNotDataLayout(false, true);
					}
					adapter.setHomeRankingHairstyList(results);
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}

		}
	}
}
