/*
 * Lists hairdressers in pages, with nationality and sort filters, pull-to-refresh and a praise
 * toggle on each entry. onCreate sends the first page request and meanwhile shows the list that
 * the previous onDestroy saved under "allbarber_list". Every request goes through
 * sendAllBarberRequest with the shared cityid, czid, order_mode, page and stored region. The
 * ismore flag decides whether onAPIDataSuccess appends the result to barbers or replaces it and
 * rebuilds the adapter. A praise tap stores the chosen barber in a field so the success callback
 * can flip its state.
 */
package com.cyvirex.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvirex.android.adapter.BarbersListAdapter;
import com.cyvirex.android.adapter.PopuplistAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.model.MMDAppRegion;
import com.cyvirex.android.model.MMDBarber;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.SharedPreferencesUtils;
import com.cyvirex.android.utils.cache.ListDataCache;
import com.cyvirex.android.utils.cache.MemberCache;

import java.util.ArrayList;
import java.util.List;

public class BarberActivity extends BaseActivity implements MMDActivityListener, View.OnClickListener,
		AbsListView.OnScrollListener {

	private ListView listView;
	private MMDBarber barber;
	/**
	 * Guards pull-to-refresh so that a second pull within the 2-second window does not send
	 * another request.
	 */
	private Boolean isRefreshings = false;
	private SwipeRefreshLayout refresh;
	private TextView sortTextView;
	private TextView countryTextView;
	private MemberService memberService;
	private List<MMDBarber> barbers;
	private BarbersListAdapter adapter;
	private PopuplistAdapter popuplistAdapter;
	private View nodataView;
	private MMDAppRegion region;
	private SwipeRefreshLayout boardRef;
	private String cityid;
	/**
	 * czid and order_mode hold the selected popup positions as strings, with "0" as the first
	 * entry of each list. page is the one-based page last requested.
	 */
	private String czid = "0";
	private String order_mode = "0";
	/**
	 * True for next-page loads from scrolling and false after a filter change; it tells
	 * onAPIDataSuccess to append rather than replace.
	 */
	private Boolean ismore = false;
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barber);
		try {
			// If looking up the home city throws, the fixed id "3101" is used instead.
			cityid = CityManage.getHomecity().getId();
		} catch (Exception e) {
			e.printStackTrace();
			cityid = "3101";
		}
		memberService = new MemberService(this, this);
		region = SharedPreferencesUtils.getLastRequestCity(3);
		memberService.sendAllBarberRequest(cityid, czid, order_mode, page + "",
				MemberCache.getInstance().getMid(), region.getLng(), region.getLat());
		barbers = ListDataCache.getInstance().getDataList("allbarber_list", MMDBarber.class);

		setLeftMenuBack();
		setTitle("全部发型师");
		initview();
		setDate();
	}

	private void setDate() {
		// A new adapter is built on each call. The no-data footer is shown when barbers is null or
		// empty and removed otherwise.
		adapter = new BarbersListAdapter(this, barbers, new LifePariseOnClickListener());

		if (barbers != null) {
			if (barbers.size() > 0) {
				setNodataFootView(false);
			} else {
				setNodataFootView(true);
			}
		} else {
			setNodataFootView(true);
		}

		listView.setAdapter(adapter);
	}

	private void initview() {
		refresh = (SwipeRefreshLayout) this.findViewById(R.id.refresh);
		listView = (ListView) this.findViewById(R.id.leaderboard_list_list);
		nodataView = LayoutInflater.from(this).inflate(R.layout.nodata_layout, null);

		sortTextView = (TextView) this.findViewById(R.id.barber_Tv_sort);
		countryTextView = (TextView) this.findViewById(R.id.barber_Tv_country);
		sortTextView.setOnClickListener(this);
		countryTextView.setOnClickListener(this);

		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position check skips taps outside the barber list, such as on the footer.
				if (position < barbers.size()) {
					IntentUtils.enterDataActivity(BarberActivity.this, barbers.get(position).getMid());
				}
			}
		});

		boardRef = (SwipeRefreshLayout) findViewById(R.id.refresh);
		boardRef.setOnRefreshListener(refreshListeners);
	}

	private void setNodataFootView(boolean show) {

		try {
			if (listView != null) {
				// Any existing footer is removed first so repeated calls do not stack copies. The
				// footer is added as non-selectable.
				if ((listView.getFooterViewsCount() > 0)) {
					listView.removeFooterView(nodataView);
				}
				if (show) {
					listView.addFooterView(nodataView, null, false);
				}
			}

		} catch (Exception e) {
			Log.e("TTTT", "setNodata exception");
		}
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (requestTag.equals("MMDAllBarberListTag")) {
			if (ismore) {
				barbers.addAll(memberService.getBarbers());
				adapter.refreshAdapter(barbers);
			} else {
				barbers = memberService.getBarbers();
				setDate();
			}
		} else if (requestTag.equals("MMDPraiseTag")) {
			// The praise toggle is applied locally to the barber saved at tap time: a praised
			// entry with count "5" becomes unpraised with "4", and the reverse adds one.
			if (barber.getIs_praise()) {
				barber.setIs_praise(false);
				barber.setPraise_count((Integer.parseInt(barber.getPraise_count()) - 1) + "");
			} else {
				barber.setIs_praise(true);
				barber.setPraise_count((Integer.parseInt(barber.getPraise_count()) + 1) + "");
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onCreate reads this saved list back on the next launch as its initial display.
		ListDataCache.getInstance().saveDataLsit(barbers, "allbarber_list");
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {

	}

	class LifePariseOnClickListener implements MMDOnMyItemClickListener {

		@Override
		public void onItemClick(String index) {

			if (MemberCache.getInstance().isLoginMember()) {
				// index arrives as a string from the adapter. Values beyond the list are ignored,
				// and users who are not logged in are sent to the login screen instead.
				if (Integer.parseInt(index) >= barbers.size()) {
					return;
				}
				barber = barbers.get(Integer.parseInt(index));
				memberService
						.sendPraiseRequest(MemberCache.getInstance().getToken(), barbers.get(Integer.parseInt(index))
								.getMid(), "2");

			} else {

				MMDToast.showToast("请先登录");
				IntentUtils.enterLoginActivity(BarberActivity.this, "");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.barber_Tv_country:
			final ViewGroup menuView = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.popup_barber, null, true);

			ListView pup_list = (ListView) menuView.findViewById(R.id.popou_list);
			// Both popups are half the screen wide and drop 45 pixels below the tapped view; the
			// sort popup is also shifted right by half the screen width.
			final PopupWindow mPop1 = new PopupWindow(menuView, GlobalUtils.getWidthPixels(this) / 2,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popuplistAdapter = new PopuplistAdapter(BarberActivity.this, getCityData());
			pup_list.setAdapter(popuplistAdapter);
			pup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The tapped position becomes the filter code, so the third country entry
					// sends czid "2". Paging restarts at page 1, and the result replaces the list.
					czid = position + "";
					page = 1;
					ismore = false;
					countryTextView.setText(getCityData().get(position));
					memberService.sendAllBarberRequest(cityid, czid, order_mode, page + "",
							MemberCache.getInstance().getMid(), region.getLng(), region.getLat());
					mPop1.dismiss();
				}
			});
			mPop1.setContentView(menuView);
			mPop1.setOutsideTouchable(true);
			mPop1.setFocusable(true);
			mPop1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mPop1.showAsDropDown(v, 0, 45);
			break;
		case R.id.barber_Tv_sort:
			final ViewGroup menuView1 = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.popup_barber, null, true);

			ListView pup_list1 = (ListView) menuView1.findViewById(R.id.popou_list);
			final PopupWindow mPop = new PopupWindow(menuView1, GlobalUtils.getWidthPixels(this) / 2,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popuplistAdapter = new PopuplistAdapter(BarberActivity.this, getData());
			pup_list1.setAdapter(popuplistAdapter);
			pup_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Sort positions map the same way to order_mode "0" through "4", in the order
					// getData lists them.
					order_mode = position + "";
					page = 1;
					ismore = false;
					sortTextView.setText(getData().get(position));
					memberService.sendAllBarberRequest(cityid, czid, order_mode, page + "",
							MemberCache.getInstance().getMid(), region.getLng(), region.getLat());
					mPop.dismiss();
				}
			});
			mPop.setContentView(menuView1);
			mPop.setOutsideTouchable(true);
			mPop.setFocusable(true);
			mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mPop.showAsDropDown(v, GlobalUtils.getWidthPixels(this) / 2, 45);
			break;
		}
	}

	private void getMoreList() {
		// page is advanced before the request, so the first scroll to the end asks for page 2.
		page++;
		memberService.sendAllBarberRequest(cityid, czid, order_mode, page + "",
				MemberCache.getInstance().getMid(), region.getLng(), region.getLat());
	}

	private List<String> getData() {
		List<String> data = new ArrayList<String>();
		data.add("智能");
		data.add("离我最近");
		data.add("评价最好");
		data.add("价格从高到底");
		data.add("价格从低到高");
		return data;
	}

	private List<String> getCityData() {
		List<String> data = new ArrayList<String>();
		data.add("全部国籍");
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

	private SwipeRefreshLayout.OnRefreshListener refreshListeners = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			if (!isRefreshings) {
				isRefreshings = true;
				page = 1;
				// The list is reset to empty and page 1 is requested. The spinner is stopped after
				// 2000 ms whatever the response, which also clears the guard.
				barbers = new ArrayList<MMDBarber>();
				memberService.sendAllBarberRequest(cityid, czid, order_mode, page + "",
						MemberCache.getInstance().getMid(), region.getLng(), region.getLat());
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isRefreshings = false;
						boardRef.setRefreshing(false);
					}
				}, 2000);
			}

		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// load the next page once scrolling stops at the last item
		if (scrollState == SCROLL_STATE_IDLE) {
			// getCount includes any footer, so this compares against the last adapter row, whether
			// that row is the footer or a barber.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				ismore = true;
				getMoreList();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
