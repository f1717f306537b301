/*
 * Lists the user's hair coupons ten per page, with pull-to-refresh and load-more, deletes coupons
 * through the adapter's callback and opens NewCouponActivity from the title bar to add one. Every
 * list load goes through loadCouponList, which checks the network and then calls
 * ApiRequest.getHairCouponList; replies arrive in requestJsonObject or Error keyed by
 * FLAG_COUPON_LIST or FLAG_COUPON_DELETE. pageIndex is raised before a load-more and lowered again
 * when that load fails, and lastPageSize decides whether another page is requested. A successful
 * delete or an OK result from the add screen reloads from page 1.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvirex.android.R;
import com.cyvirex.android.adapter.CouponAdapter;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.CouponEntity;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.widget.BrandTextView;
import com.cyvirex.android.widget.MyVerticalSwipeRefreshLayout;
import com.cyvirex.android.widget.MyVerticalSwipeRefreshLayout.OnLoadListener;

import java.util.ArrayList;

/**
 * 优惠券列表页面
 */
public class HairCouponActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ResponseListener, OnLoadListener {

	private ListView couponListView;

	MyVerticalSwipeRefreshLayout refreshLayout;

	private ListView noRefreshListView;

	private CouponAdapter couponAdapter;

	private ArrayList<CouponEntity> coupons;

	public static final int FLAG_COUPON_LIST = 0;

	public static final int FLAG_COUPON_DELETE = 1;

	private LinearLayout notDataLayout;
	private BrandTextView notDataText;
	private BrandTextView notDataRefreshText;
	private ImageView notDataImage;

	/**
	 * True while a swipe refresh is loading, so loadCouponList skips the dialog; cleared when a
	 * list reply arrives.
	 */
	boolean isPullRefreshing;

	/**
	 * Size of the last page received; 10 means a further page may exist.
	 */
	private int lastPageSize;

	int pageIndex = 1;

	int addCouponRequestCode = 99;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_hair_coupon);
		setOnback(this);
	}

	@Override
	protected void initData() {
		couponListView = (ListView) findViewById(R.id.lv_coupon_activity_list);
		noRefreshListView = (ListView) findViewById(R.id.lv_coupon_no_refresh_list);

		// Empty header view takes row 0 of the list, so coupons start at row 1.
		ImageView padding = new ImageView(this);
		couponListView.addHeaderView(padding, null, true);
		couponListView.setHeaderDividersEnabled(false);
		/* 数据 */
		notDataLayout = (LinearLayout) findViewById(R.id.ll_not_data_root);
		notDataText = (BrandTextView) findViewById(R.id.tv_not_data_text);
		notDataRefreshText = (BrandTextView) findViewById(R.id.tv_not_data_refresh);
		notDataImage = (ImageView) findViewById(R.id.iv_not_data_img);
		/* 刷新条 */
		refreshLayout = (MyVerticalSwipeRefreshLayout) findViewById(R.id.refresh_coupon_layout);
		refreshLayout.setColorSchemeResources(R.color.iteration2_theme_color);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		/* 标题 */
		setTitleText("发优惠券");
		/* 添加 */
		BrandTextView make_sure = (BrandTextView) findViewById(R.id.tv_title_bar_city);
		make_sure.setText("添加");
		make_sure.setOnClickListener(this);

		noRefreshListView.setClickable(false);
		noRefreshListView.setFocusable(false);
	}

	@Override
	protected void initView() {
		loadCouponList(pageIndex);
	}

	@Override
	protected void initTitle() {

	}

	/**
	 * Offline, a load-more's page number is rolled back to pageNo - 1, and the network-error empty
	 * state appears only when nothing is listed yet. Example: an offline load of page 3 sets
	 * pageIndex to 2.
	 */
	private void loadCouponList(int pageNo) {
		if (!NetworkUtils.checkNetWork(this)) {
			if (pageNo > 1) {
				pageIndex = pageNo - 1;
			}
			if (coupons == null || coupons.size() == 0) {
				setNotDataLayout(true, false);
			}
			ToastUtils.toast(this, ResourceUtils.getStringResources(this, R.string.network_connection_exception));
		} else {
			if (!isPullRefreshing) {
				dialog.show();
			}
			ApiRequest.getHairCouponList(this, FLAG_COUPON_LIST, UserUtils.getUserId(this), pageNo, 10);
		}
	}

	/**
	 * Sends the user's token and the coupon id; the reply is handled under FLAG_COUPON_DELETE.
	 */
	private void deleteCoupon(long couponId) {
		dialog.show();
		ApiRequest.deleteHairCoupon(this, FLAG_COUPON_DELETE, UserUtils.getToken(this), couponId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result reloads from page 1. Only one request code is ever started from here.
		if (resultCode == RESULT_OK) {
			pageIndex = 1;
			loadCouponList(pageIndex);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_title_bar_city:
			intent = new Intent(this, NewCouponActivity.class);
			startActivityForResult(intent, addCouponRequestCode);
			break;
		}
	}

	@Override
	public void onLoad() {
		// Example: page 1 returned 10 items, so page 2 is requested after one second; if page 2
		// returned 4, the next call only stops the loading indicator.
		if (lastPageSize == 10) {
			/* 1秒后执行 */
			refreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					HairCouponActivity.this.pageIndex++;
					loadCouponList(pageIndex);
				}
			}, 1000);
		} else {
			refreshLayout.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		/* 1秒后执行 */
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Back to page 1 with a pull refresh marked, so the reply replaces the list
				// instead of appending and no dialog is shown.
				pageIndex = 1;
				isPullRefreshing = true;
				loadCouponList(pageIndex);
			}
		}, 1000);
	}

	@Override
	public void Error(String msg, int requestType) {
		dialog.dismiss();
		// Only a failed list load lowers pageIndex, undoing the increment from onLoad; a failed
		// delete leaves paging alone.
		if (requestType == FLAG_COUPON_LIST && pageIndex > 1) {
			pageIndex--;
		}
		if (coupons == null || coupons.size() == 0) {
			setNotDataLayout(true, false);
		}
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
		ToastUtils.toast(this, msg);
	}

	@Override
	public void requestJsonObject(String result, int requestType) {
		LogUtils.e(result);
		dialog.dismiss();
		Gson gson = new Gson();
		// A missing code reads as -1. The dialog is dismissed before either branch runs.
		int code = JsonUtils.jsonInt(result, "code", -1);
		switch (requestType) {
		case FLAG_COUPON_LIST:
			refreshLayout.setLoading(false);
			refreshLayout.setRefreshing(false);
			isPullRefreshing = false;
			if (code == ResultCode.SUCCESS) {
				// The "result" array of the reply is parsed into CouponEntity objects.
				ArrayList<CouponEntity> result2 = gson.fromJson(JsonUtils.jsonString(result, "result"),
						new TypeToken<ArrayList<CouponEntity>>() {
						}.getType());

				lastPageSize = result2.size();
				// Page 1 replaces the contents; clear and addAll keep the same list object that
				// was given to CouponAdapter, so notifyDataSetChanged shows the new data. Later
				// pages append.
				if (pageIndex == 1) {
					if (coupons == null) {
						coupons = result2;
					} else {
						coupons.clear();
						coupons.addAll(result2);
					}
				} else {
					coupons.addAll(result2);
				}

				if (coupons.size() == 0) {
					setNotDataLayout(true, true);
				} else {
					setNotDataLayout(false, true);
				}
				// The adapter is made on the first successful list reply; its delete callback
				// routes to deleteCoupon.
				if (couponAdapter == null) {
					couponAdapter = new CouponAdapter(this, coupons, new CouponAdapter.CouponAdapterListener() {
						@Override
						public void deleteCoupon(long couponId) {
							HairCouponActivity.this.deleteCoupon(couponId);
						}
					});
					couponListView.setAdapter(couponAdapter);
				} else {
					couponAdapter.notifyDataSetChanged();
				}
			} else if (pageIndex > 1) {
				pageIndex--;
			}
			break;
		case FLAG_COUPON_DELETE:
			// The server's message is shown whether or not the delete succeeded; on success the
			// whole list reloads from page 1.
			String errorMsg = JsonUtils.jsonString(result, "message");
			ToastUtils.toast(this, errorMsg);
			if (code == ResultCode.SUCCESS) {
				pageIndex = 1;
				isPullRefreshing = false;
				// 加载所有优惠券列表
				loadCouponList(pageIndex);
			}
			break;
		}
	}

	/**
	 * 设置数据为空的图片和文字
	 * @param isSwitch 是否显示空数据布局
	 * @param status true为无数据显示，false为网络异常显示
	 */
	public void setNotDataLayout(boolean isSwitch, boolean status) {
		// status true shows the no-data image and text without the refresh hint; false shows the
		// network-error image, text and refresh hint. Nothing happens before notDataLayout is
		// bound.
		if (notDataLayout != null) {
			if (isSwitch) {
				notDataLayout.setVisibility(View.VISIBLE);
				if (status) {
					notDataImage.setBackgroundResource(R.drawable.miss_task_3x);
					notDataText.setText(ResourceUtils.getStringResources(this, R.string.not_data_member_discount));
					notDataRefreshText.setVisibility(View.GONE);
				} else {
					notDataImage.setBackgroundResource(R.drawable.broken_link);
					notDataText.setText(ResourceUtils.getStringResources(this, R.string.not_data_text));
					notDataRefreshText.setVisibility(View.VISIBLE);
					notDataRefreshText.setText(ResourceUtils.getStringResources(this, R.string.not_data_refresh));
				}
			} else {
				notDataLayout.setVisibility(View.GONE);
			}
		}
	}
}
