/*
 * Shows coupons in one of three modes chosen by the whichFrom extra: the user's own coupons in a
 * paged pull-to-refresh list, coupons offered for a hair order that can be claimed, or coupons to
 * pick from for an order. Own coupons are fetched ten per page by loadCouponList and merged into
 * couponList in requestJsonObject; a long press deletes one, and the title-bar action opens a
 * dialog to exchange a code. Each request is tagged with a TYPE_ constant that routes its reply in
 * requestJsonObject and its failure in Error, and onDestroy cancels every request still held.
 */
package com.cyvirex.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvirex.android.R;
import com.cyvirex.android.adapter.CouponAdapter;
import com.cyvirex.android.entity.CouponInfoEntity;
import com.cyvirex.android.entity.HairdoIndentInfo;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.ExchangeCouponDialog;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.widget.BrandButton;
import com.cyvirex.android.widget.BrandTextView;
import com.cyvirex.android.widget.MyVerticalSwipeRefreshLayout;

import java.util.ArrayList;

public class MineCouponActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, ResponseListener, MyVerticalSwipeRefreshLayout.OnLoadListener {
	/**
	 * The same values also tag requests: deleteCoupon uses TYPE_RECEIVE and requestCoupon uses
	 * TYPE_USE, so their replies arrive under those cases.
	 */
	private static final int TYPE_MY_COUPONS = 1;
	private static final int TYPE_RECEIVE = 2;
	private static final int TYPE_USE = 3;
	private static final int TYPE_EXCHANGE = 4;

	private ApiRequest listRequest;
	private ApiRequest deleteRequest;
	private ApiRequest couponRequest;
	private ApiRequest exchangeRequest;

	MyVerticalSwipeRefreshLayout refreshLayout;
	private BrandButton unUseButton;
	private ListView listView;
	private ListView noRefreshListView;
	private CouponAdapter adapter;
	ArrayList<CouponInfoEntity> couponList;
	private String userId;
	/**
	 * Size of the last page received; onLoad reads it to decide whether another page may exist.
	 */
	private int lastLoadCount;
	/**
	 * When true, loadCouponList skips the progress dialog, as for paging loads.
	 */
	boolean silentLoad;
	private LinearLayout notDataLayout;
	private BrandTextView notDataText;
	private BrandTextView notDataRefresh;
	private ImageView notDataImage;
	ExchangeCouponDialog couponDialog;

	private String hairId;

	/**
	 * One-based page of the own-coupon list. It is reset to 1 on refresh or after a change, raised
	 * by onLoad, and lowered again by Error when a later page fails.
	 */
	int pageIndex = 1;

	@Override
	protected void initLayout() {
		setContentView(R.layout.mine_coupon_activity);
		setOnback(this);
		// userId is read once here, and every request uses this value.
		userId = UserUtils.getUserId(this);
	}

	@Override
	protected void initView() {
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initData() {
		unUseButton = (BrandButton) findViewById(R.id.btn_coupon_activity_un_use);

		listView = (ListView) findViewById(R.id.lv_coupon_activity_list);
		noRefreshListView = (ListView) findViewById(R.id.lv_coupon_no_refresh_list);

		// An empty image view is added as a header, so every list position is shifted by one; the
		// long-press handler subtracts 1 for this reason.
		ImageView imageView = new ImageView(this);
		listView.addHeaderView(imageView, null, true);
		listView.setHeaderDividersEnabled(false);

		notDataLayout = (LinearLayout) findViewById(R.id.ll_not_data_root);
		notDataText = (BrandTextView) findViewById(R.id.tv_not_data_text);
		notDataRefresh = (BrandTextView) findViewById(R.id.tv_not_data_refresh);
		notDataImage = (ImageView) findViewById(R.id.iv_not_data_img);

		refreshLayout = (MyVerticalSwipeRefreshLayout) findViewById(R.id.refresh_coupon_layout);
		refreshLayout.setColorSchemeResources(R.color.iteration2_theme_color);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);

		// The intent must carry extras, because a missing bundle makes getExtras return null and
		// this line throw.
		int whichFrom = getIntent().getExtras().getInt("whichFrom");
		setupByFrom(whichFrom);
	}

	@Override
	protected void initTitle() {
	}

	@SuppressWarnings("unchecked")
	private void setupByFrom(int whichFrom) {
		switch (whichFrom) {
		case TYPE_MY_COUPONS:
			setTitleText("我的优惠券");

			// In this mode the title bar's city text view is reused as the exchange action.
			BrandTextView couponExchange = ((BrandTextView) findViewById(R.id.tv_title_bar_city));
			couponExchange.setText("兑换");
			couponExchange.setOnClickListener(this);

			listView.setOnItemLongClickListener(new CouponLongClickListener());
			silentLoad = false;
			loadCouponList(pageIndex);
			break;
		case TYPE_RECEIVE:
			setTitleText("领取优惠券");

			refreshLayout.setVisibility(View.GONE);
			noRefreshListView.setVisibility(View.VISIBLE);
			noRefreshListView.setOnItemClickListener(new CouponItemClickListener());
			// In receive and use modes the coupons come from the intent and appear in a list with
			// no refresh, header or paging. An empty or missing list leaves that list without an
			// adapter.
			couponList = getIntent().getExtras().getParcelableArrayList("couponList");
			hairId = getIntent().getExtras().getString("hairId");
			if ((couponList != null) && (couponList.size() > 0)) {
				noRefreshListView.setAdapter(new CouponAdapter(this, couponList));
			}
			break;
		case TYPE_USE:
			setTitleText("使用优惠券");

			refreshLayout.setVisibility(View.GONE);
			noRefreshListView.setVisibility(View.VISIBLE);
			noRefreshListView.setOnItemClickListener(new CouponSelectListener());
			unUseButton.setVisibility(View.VISIBLE);
			unUseButton.setOnClickListener(this);

			couponList = getIntent().getExtras().getParcelableArrayList("couponList");
			if ((couponList != null) && (couponList.size() > 0)) {
				noRefreshListView.setAdapter(new CouponAdapter(this, couponList));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_coupon_activity_un_use:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelable("coupons", null);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.tv_title_bar_city:
			couponDialog = new ExchangeCouponDialog(mActivity);
			couponDialog.setOnRefundSure(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkUtils.checkNetWork(mActivity)) {

						if ((couponDialog.getCouponText() != null) && !"".equals(couponDialog.getCouponText())) {
							dialog.setCancelable(false);
							dialog.show();
							couponDialog.setBtnSureEnable(false);
							exchangeCoupon(couponDialog.getCouponText());
						} else {
							ToastUtils.toast(mActivity, "兑换码为空");
						}
					} else {
						ToastUtils.toast(mActivity, R.string.network_connection_exception);
					}

				}
			});
			couponDialog.setOnRefundCancel(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					couponDialog.setOnRefundDismiss();
				}
			});
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (listRequest != null) {
			listRequest.cancel(true);
		}
		if (deleteRequest != null) {
			deleteRequest.cancel(true);
		}
		if (couponRequest != null) {
			couponRequest.cancel(true);
		}
		if (exchangeRequest != null) {
			exchangeRequest.cancel(true);
		}
	}

	@Override
	public void onLoad() {
		// a full page of 10 means there may be more to load
		if (lastLoadCount == 10) {
			// The next page is requested one second later, and pageIndex only rises when the
			// delayed task runs. Example: pages 1 and 2 each returned 10, so the next load asks
			// for page 3. If page 3 returns 4, lastLoadCount becomes 4 and the next onLoad only
			// stops the spinner.
			refreshLayout.postDelayed(new Runnable() {

				@Override
				public void run() {
					pageIndex++;
					silentLoad = true;
					loadCouponList(pageIndex);
				}
			}, 1000);
		} else {
			refreshLayout.setLoading(false);
		}

	}

	@Override
	public void onRefresh() {
		// A refresh also waits one second, then reloads from page 1 with the progress dialog
		// shown.
		refreshLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				pageIndex = 1;
				silentLoad = false;
				loadCouponList(pageIndex);
			}
		}, 1000);
	}

	@Override
	public void requestJsonObject(String result, int requestType) {
		LogUtils.e("优惠券index：" + requestType + "result：" + result);
		dialog.dismiss();
		Gson gson = new Gson();
		// code is parsed before the switch and is -1 when the reply has none.
		int code = JsonUtils.jsonInt(result, "code", -1);
		switch (requestType) {
		case TYPE_MY_COUPONS:
			// Both spinners stop whatever the code, and the server message is shown even on
			// success.
			refreshLayout.setLoading(false);
			refreshLayout.setRefreshing(false);
			ToastUtils.toast(this, JsonUtils.jsonString(result, "message"));
			if (code == ResultCode.SUCCESS) {
				ArrayList<CouponInfoEntity> couponsList = gson.fromJson(
						JsonUtils.jsonString(result, "result"),
						new TypeToken<ArrayList<CouponInfoEntity>>() {
						}.getType());
				// Page 1 replaces the contents of the existing list in place, so the adapter keeps
				// the same list object; later pages append. Example: with 23 items loaded, a
				// refresh that returns 10 leaves 10.
				lastLoadCount = couponsList.size();
				if (pageIndex == 1) {
					if (couponList == null) {
						couponList = couponsList;
					} else {
						couponList.clear();
						couponList.addAll(couponsList);
					}
				} else {
					couponList.addAll(couponsList);
				}
				// An empty list shows the no-coupon variant of the empty view; otherwise the empty
				// view is hidden.
				if (couponList.size() == 0) {
					setNotDataLayout(true, true);
				} else {
					setNotDataLayout(false, true);
				}
				// The adapter is created once, on the first successful page, and afterwards is
				// only notified.
				if (adapter == null) {
					adapter = new CouponAdapter(MineCouponActivity.this, couponList);
					adapter.setCouponIndex(1);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
			break;
		// Reply to deleteCoupon: on success, page 1 is reloaded so the removed coupon disappears.
		case TYPE_RECEIVE:
			ToastUtils.toast(this, JsonUtils.jsonString(result, "message"));
			if (code == ResultCode.SUCCESS) {
				pageIndex = 1;
				silentLoad = false;
				loadCouponList(pageIndex);
			}
			break;
		// Reply to requestCoupon: on success, opens the time screen and passes on the order info
		// and an optional couponPrice taken from this screen's intent.
		case TYPE_USE:
			ToastUtils.toast(this, JsonUtils.jsonString(result, "message"));
			if (code == ResultCode.SUCCESS) {
				String couponPrice = getIntent().getExtras().getString("couponPrice");
				HairdoIndentInfo info = (HairdoIndentInfo) getIntent().getSerializableExtra("hairdoIndentInfoEntity");
				Intent intent = new Intent(this, HairdoTimeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("hairdoIndentInfoEntity", info);
				if (couponPrice != null) {
					bundle.putString("couponPrice", couponPrice);
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case TYPE_EXCHANGE:
			// The confirm button is re-enabled on every reply, but the dialog only closes and the
			// list only reloads on success.
			couponDialog.setBtnSureEnable(true);
			if (code == ResultCode.SUCCESS) {
				couponDialog.setOnRefundDismiss();
				pageIndex = 1;
				silentLoad = false;
				loadCouponList(pageIndex);
			}
			ToastUtils.toast(this, JsonUtils.jsonString(result, "message"));
			break;

		default:
			break;
		}
	}

	/**
	 * Offline, the error variant of the empty view appears only when nothing is listed yet, so
	 * rows already shown stay visible. Online, it requests a page of 10 tagged TYPE_MY_COUPONS.
	 */
	private void loadCouponList(int page) {
		if (!NetworkUtils.checkNetWork(this)) {
			if (couponList == null || couponList.size() == 0)
				setNotDataLayout(true, false);
			ToastUtils.toast(this, ResourceUtils.getStringResources(this, R.string.network_connection_exception));
		} else {
			if (!silentLoad) {
				dialog.show();
			}
			listRequest = ApiRequest.getCouponList(this, TYPE_MY_COUPONS, userId, page, 10);
		}
	}

	private void deleteCoupon(String couponId) {
		dialog.show();
		deleteRequest = ApiRequest.deleteCoupon(this, TYPE_RECEIVE, userId, couponId);
	}

	private void requestCoupon(String couponId) {
		// Does nothing when hairId is null or empty; hairId is only set in receive mode.
		if ((hairId != null) && !"".equals(hairId)) {
			dialog.show();
			couponRequest = ApiRequest.getCoupon(this, TYPE_USE, hairId, couponId, userId);
		}
	}

	/**
	 * Shows no progress dialog itself, because the confirm handler shows it and disables the
	 * button before calling.
	 */
	final void exchangeCoupon(String exchargeCode) {
		exchangeRequest = ApiRequest.exchangeCoupon(this, TYPE_EXCHANGE, userId, exchargeCode);
	}

	@Override
	public void Error(String toastString, int type) {
		dialog.dismiss();
		// A failed page load rolls pageIndex back so the next onLoad retries the same page; page 1
		// is never lowered.
		if (type == TYPE_MY_COUPONS && pageIndex > 1) {
			pageIndex--;
		}
		if (couponList == null || couponList.size() == 0)
			setNotDataLayout(true, false);
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
		// couponDialog stays null until the exchange dialog has been opened once.
		if (couponDialog != null) {
			couponDialog.setBtnSureEnable(true);
		}
		ToastUtils.toast(this, toastString);
	}

	private class CouponItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// A user whose stored mobile equals this fixed number is sent to the login screen
			// instead of claiming a coupon.
			if ("13000000000".equals(UserUtils.getMobile(mActivity))) {
				openActivity(LoginActivity.class, null);
			} else {
				// The user type is parsed as an int, so a non-numeric value throws
				// NumberFormatException; only type 1 can claim.
				int userType = Integer.parseInt(UserUtils.getUserType(mActivity));
				if (userType == 1) {
					// This list has no header view, so position indexes couponList directly.
					requestCoupon(couponList.get(position).couponId);
				}
			}

		}

	}

	private class CouponSelectListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Returns the chosen coupon to the caller under the key coupons; the unUse button
			// returns null under the same key.
			CouponInfoEntity info = couponList.get(position);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelable("coupons", info);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

	}

	class CouponLongClickListener implements AdapterView.OnItemLongClickListener {

		private CouponLongClickListener() {
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

			new AlertDialog.Builder(MineCouponActivity.this).setMessage("删除优惠券")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					}).setPositiveButton("删除", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Subtracts 1 for the header view added in initData, so the first
							// coupon is at position 1.
							deleteCoupon(couponList.get(position - 1).couponId);
						}
					}).show().setCanceledOnTouchOutside(true);

			// Returning false leaves the long press unconsumed.
			return false;
		}

	}

	/**
	 * isNetLinkException shows the empty view, and isMemberDiscount picks its variant: true gives
	 * the no-coupons image and text with no refresh link, false gives the broken-link image with a
	 * refresh link. Passing false for the first argument hides the view whatever the second is.
	 */
	public void setNotDataLayout(boolean isNetLinkException, boolean isMemberDiscount) {
		if (notDataLayout == null)
			return;
		if (isNetLinkException) {
			notDataLayout.setVisibility(View.VISIBLE);
			if (isMemberDiscount) {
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
