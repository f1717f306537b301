/*
 * Lists the user's income records ten per page with pull-to-refresh and load-more, and shows in a
 * bottom bar the settled total of everything loaded. loadIncome sends the request; onRefresh
 * resets to page 1, while onLoad advances pageNo and sets loading. Replies arrive in
 * requestJsonObject or Error. The loading flag marks the current request as a load-more, so on
 * failure pageNo is stepped back and the same page is requested next time.
 */
package com.cyvirex.android.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.adapter.IncomeAdapter;
import com.cyvirex.android.entity.IncomeEntity;
import com.cyvirex.android.entity.IncomeEntity.IncomeItem;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ShareUtils;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.widget.BrandTextView;
import com.cyvirex.android.widget.MyVerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuMyIncomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResponseListener, MyVerticalSwipeRefreshLayout.OnLoadListener {

	MyVerticalSwipeRefreshLayout refreshLayout;
	private LinearLayout notDataLayout;
	private BrandTextView notDataText, notDataRefresh;
	private ImageView notDataImage;
	private RelativeLayout bottomIncomeLayout;
	private TextView sumMoneyText;
	private ListView incomeListView;
	private List<IncomeItem> incomes;
	private IncomeAdapter incomeAdapter;
	private ApiRequest incomeTask;
	int pageNo = 1;
	/**
	 * True while the current request is a load-more; it suppresses the blocking dialog and tells
	 * the failure paths to undo the pageNo increment.
	 */
	boolean loading;
	/**
	 * Row count of the last parsed page, used by onLoad to decide whether another page can exist.
	 */
	private int lastPageSize;

	final void loadIncome(int pageNo) {
		if (!NetworkUtils.checkNetWork(this)) {
			if (incomes == null || incomes.size() == 0) {
				setNotDataLayout(true, false);
			}
			// The parameter shadows the field, so this.pageNo is rolled back explicitly: after
			// onLoad moved it from 2 to 3, an offline attempt returns it to 2.
			if (loading)
				this.pageNo--;
			ToastUtils.toast(this, ResourceUtils.getStringResources(this, R.string.network_connection_exception));
		} else {
			if (!loading)
				dialog.show();
			// The page size of 10 must match the 10 checked in onLoad; requestType is 1.
			incomeTask = ApiRequest.getPersonMyIncome(this, 1, pageNo, 10, UserUtils.getToken(mActivity));
		}
	}

	@Override
	public void Error(final String errorMessage,final int requestType) {
		dialog.dismiss();
		if (incomes == null || incomes.size() == 0) {
			setNotDataLayout(true, false);
		}
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
		// Undoes the load-more increment so the next pull retries the same page.
		if (loading)
			pageNo--;
		ToastUtils.toast(this, errorMessage);
	}

	@Override
	protected void initLayout() {
		this.setContentView(R.layout.menu_myincome_activity_main);
		super.setOnback(mActivity);
		super.setTitleText("我的收入");
	}

	@Override
	protected void initTitle() {
	}

	@Override
	protected void initData() {
		sumMoneyText = (TextView) findViewById(R.id.tv_income_sumMoney);
		incomeListView = (ListView) findViewById(R.id.listview_my_Income);
		// An empty ImageView header sits above the rows, so list positions are offset by one from
		// incomes indexes.
		incomeListView.addHeaderView(new ImageView(this));
		bottomIncomeLayout = (RelativeLayout) findViewById(R.id.rl_bottom_income_layout);

		refreshLayout = (MyVerticalSwipeRefreshLayout) findViewById(R.id.refresh_my_income);
		refreshLayout.setColorSchemeResources(R.color.iteration2_theme_color);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		notDataLayout = (LinearLayout) findViewById(R.id.ll_not_data_root);
		notDataText = (BrandTextView) findViewById(R.id.tv_not_data_text);
		notDataRefresh = (BrandTextView) findViewById(R.id.tv_not_data_refresh);
		notDataImage = (ImageView) findViewById(R.id.iv_not_data_img);
		// Created before the first request so requestJsonObject can always clear and append into
		// it; the adapter is later built on this same list.
		incomes = new ArrayList<IncomeItem>();
		loadIncome(pageNo);
	}

	@Override
	protected void initView() {
	}

	@Override
	public void requestJsonObject(final String data , final int requestType) {
		dialog.dismiss();
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
		if (data != null) {
			// Non-success codes leave the list and the total unchanged.
			if (JsonUtils.jsonInt(data, "code", 0) == ResultCode.SUCCESS) {
				String json = JsonUtils.jsonString(data, "result");
				float sumMoney = 0;
				try {
					JSONObject mIncome = new JSONObject(json);
					// getInt, getLong and getBoolean throw when a key is missing or has the wrong
					// type, so one missing paging field skips the whole page through the catch.
					int pagNo = mIncome.getInt("pageNo");
					int pagSize = mIncome.getInt("pageSize");
					int totalCount = mIncome.getInt("totalCount");
					int lastQueryTime = mIncome.getInt("lastQueryTime");
					boolean autoCount = mIncome.getBoolean("autoCount");
					long totalPage = mIncome.getLong("totalPage");
					List<IncomeItem> incomeItems = incomes;
					JSONArray result = mIncome.getJSONArray("result");
					lastPageSize = result.length();
					// Compares the field, which onRefresh has reset to 1, so a refresh replaces
					// the rows while later pages append.
					if (pageNo == 1) {
						incomeItems.clear();
					}
					for (int i = 0; i < result.length(); i++) {
						JSONObject incom = result.getJSONObject(i);
						long orderId = incom.getLong("orderId");
						double price = incom.getDouble("price");
						int targetType = incom.getInt("targetType");
						double settlementRatio = incom.getDouble("settlementRatio");
						long createTime = incom.getLong("createTime");
						IncomeEntity entity = new IncomeEntity();
						// IncomeItem is an inner class, so each row needs an enclosing
						// IncomeEntity instance to be constructed.
						IncomeItem item = entity.new IncomeItem();
						item.orderId = orderId;
						item.price = price;
						item.targetType = targetType;
						item.settlementRatio = settlementRatio;
						item.createTime = createTime;
						incomeItems.add(item);
					}
					// The total covers every loaded row. For example, price 200 at ratio 0.3 adds
					// 60.
					for (IncomeItem row : incomeItems) {
						sumMoney += row.price * row.settlementRatio;
					}
					// An empty list after a successful reply shows the no-records panel and hides
					// the total bar.
					if (incomeItems.size() == 0) {
						setNotDataLayout(true, true);
					} else {
						setNotDataLayout(false, true);
					}
					if (incomeAdapter == null) {
						incomeAdapter = new IncomeAdapter(mActivity, incomeItems);
						incomeListView.setAdapter(incomeAdapter);
					} else {
						incomeAdapter.notifyDataSetChanged();
					}
					sumMoneyText.setText(ShareUtils.getFormat(sumMoney));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			// A null reply shows the empty-result panel and hides the total bar even when rows are
			// already loaded.
			setNotDataLayout(true, true);
			if (loading)
				pageNo--;
			ToastUtils.toast(this, R.string.network_connection_exception);
		}
	}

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
				// The total bar is visible only while the empty panel is hidden.
				bottomIncomeLayout.setVisibility(View.GONE);
			} else {
				notDataLayout.setVisibility(View.GONE);
				bottomIncomeLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (incomeTask != null) {
			incomeTask.cancel(true);
		}
	}

	@Override
	public void onLoad() {
		// Only a full last page (10 rows) can have a successor; with, say, 4 rows the load spinner
		// is just stopped.
		if (lastPageSize == 10) {
			refreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					// pageNo and loading change only when the delayed task runs, one second after
					// the pull.
					pageNo++;
					loading = true;
					loadIncome(pageNo);
				}
			}, 1000);
		} else {
			refreshLayout.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNo = 1;
				// Clearing loading makes the refresh show the blocking dialog and stops the
				// failure paths from decrementing pageNo.
				loading = false;
				loadIncome(pageNo);
			}
		}, 1000);
	}

}
