/*
 * Lets a user edit the set of shops they work at part-time, up to five, and submit the changes.
 * When the screen opens with extras, getDataService fills the area spinner and asks for the user's
 * current shops (request code 2). Each of those passes through requestChoosePoint, which draws a
 * removable chip and records it in selectedPoints, and is also copied into originalPoints.
 * Choosing an area loads the paged shop list (request code 1) into the adapter. Confirm sends the
 * difference between originalPoints and selectedPoints (request code 3). All responses come back
 * through requestJsonObject or Error, which dispatch on these request codes.
 */
package com.cyvirex.android.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.adapter.ServicePointAdapter;
import com.cyvirex.android.callback.ChoosePointCallback;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.SelectedShop;
import com.cyvirex.android.entity.ServicePointListResponse;
import com.cyvirex.android.entity.ServicePointListResponse.ServicePointEntry;
import com.cyvirex.android.entity.ShopState;
import com.cyvirex.android.entity.ShopUpdateRequest;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.CityUtils;
import com.cyvirex.android.utils.EmptyViewHelper;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.PullLoadMoreRecyclerView;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class ServicePointActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener, ResponseListener,
		ChoosePointCallback {

	Spinner cityAreaSpinner;// 地市
	private TextView cityTextView;
	private LinearLayout pointLayout1, pointLayout2, pointLayout3;
	private ApiRequest servicePointTask;

	private EmptyViewHelper emptyLayoutHelper;

	private PullLoadMoreRecyclerView recyclerView;

	private ServicePointAdapter pointAdapter;
	/**
	 * Backs the adapter's rows; it stays null until the first page arrives and then holds page one
	 * plus every later page appended.
	 */
	List<ServicePointListResponse.ServicePointEntry> servicePoints;

	private boolean loadingMore;

	private String cityCode;

	/**
	 * Holds one list position per chosen shop; its size, not that of selectedPoints, drives the
	 * five-shop cap and which row a new chip goes into.
	 */
	List<Integer> selectedIndexes = new ArrayList<Integer>();

	List<SelectedShop> selectedPoints = new ArrayList<SelectedShop>();

	/**
	 * Shops the user already had when the screen opened; getListUpdateServicePoint compares it
	 * with selectedPoints.
	 */
	List<SelectedShop> originalPoints = new ArrayList<SelectedShop>();

	/**
	 * Serves both as the first page number and as the request code of the shop-list request, which
	 * passes a literal 1.
	 */
	private final int initialPage = 1;

	private final int defaultType = 1;

	private final int hairDresserRequestCode = 2;

	private final int updateRequestCode = 3;

	private int pageNumber = 1;

	/**
	 * Cleared when Confirm sends an update and set again only by a failed or non-success update
	 * response, so repeat taps send nothing while a request is pending.
	 */
	private boolean canSubmit = true;

	private ApiRequest hairDresserTask;

	private ApiRequest updateTask;

	/**
	 * The parameter shadows the pageNumber field; the field is still read here so a failed
	 * load-more can step back.
	 */
	private void loadServicePoints(int pageNumber) {
		if (!NetworkUtils.checkNetWork(this)) {
			if (servicePoints == null || servicePoints.size() == 0)
				emptyLayoutHelper.setNotDataLayout(true, false);
			recyclerView.setPullLoadMoreCompleted();
			// Undoes the increment onLoadMore made before calling here; on page 1 there is nothing
			// to undo.
			if (this.pageNumber > initialPage)
				this.pageNumber--;
			ToastUtils.toast(ServicePointActivity.this, ResourceUtils
					.getStringResources(ServicePointActivity.this,
							R.string.network_connection_exception));
			return;
		}
		// Load-more shows its own footer indicator, so the refresh spinner is shown only for a
		// first load or a pull-to-refresh.
		if (!loadingMore) {
			recyclerView.mSetRefreshing(true);
		}
		// Requests page pageNumber with 10 entries per page under request code 1, filtered by
		// cityCode and the stored location.
		servicePointTask = ApiRequest.getServicePartTimeList(this, 1,
				UserUtils.getUserId(mActivity),
				UserUtils.getSharedPreferences(this, "mLocationLongitude"),
				UserUtils.getSharedPreferences(this, "mLocationLatitude"),
				cityCode, pageNumber, 10);
	}

	private void setCityAreaAdapter(List<String> list) {
		// With an empty or null list the spinner gets no new adapter.
		if (list != null && list.size() > 0) {

			// The same list goes to CityAreaAdapter twice, once per list argument it takes.
			ArrayAdapter<String> adapter = new CityAreaAdapter(this, this,
					R.layout.spinner_checked_text, list, list);
			adapter.setDropDownViewResource(R.layout.spinner_item_text);

			cityAreaSpinner.setAdapter(adapter);
		}
	}

	@Override
	public void Error(String error, int requestCode) {
		// Only a failed update re-enables Confirm, and a failed load-more steps the page back.
		// Other failures just toast and stop the indicator.
		switch (requestCode) {
		case updateRequestCode:
			canSubmit = true;
			break;
		// The shop-list request uses request code 1, the same value as initialPage, so this branch
		// covers a failed list load.
		case initialPage:
			if (pageNumber > initialPage)
				pageNumber--;
			break;
		}
		ToastUtils.toast(mActivity, error);
		if (servicePoints == null || servicePoints.size() == 0)
			emptyLayoutHelper.setNotDataLayout(true, false);
		recyclerView.setPullLoadMoreCompleted();
	}

	@Override
	protected void initLayout() {

		setContentView(R.layout.service_point_main);
	}

	@Override
	protected void initData() {
		RelativeLayout rl_Next_step = (RelativeLayout) findViewById(R.id.rl_Next_step);

		findViewById(R.id.ll_title_bar_right_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.img_title_arrows).setVisibility(View.GONE);

		cityTextView = (TextView) findViewById(R.id.tv_title_bar_choose_city);
		cityAreaSpinner = (Spinner) findViewById(R.id.spinner_cityArea);
		pointLayout1 = (LinearLayout) findViewById(R.id.rl_choose_service_point);
		pointLayout2 = (LinearLayout) findViewById(R.id.rl_choose_service_point2);
		pointLayout3 = (LinearLayout) findViewById(R.id.rl_choose_service_point3);
		cityAreaSpinner.setOnItemSelectedListener(this);
		rl_Next_step.setOnClickListener(this);

		recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.pullLoadMoreRecyclerView);
		recyclerView.setLinearLayout();
		recyclerView.setOnPullLoadMoreListener(new RefreshLoadListener());
		pointAdapter = new ServicePointAdapter(this, mActivity, null);
		recyclerView.setAdapter(pointAdapter);
		emptyLayoutHelper = new EmptyViewHelper(mActivity);
	}

	@Override
	protected void initView() {
		setOnback(mActivity);
		setTitleText("我兼职的门店");
		// 获取城市名字
		Bundle b = getIntent().getExtras();
		// Only with extras does the screen switch into editing mode and load data; without them
		// the views keep their layout defaults and nothing is fetched.
		if (b != null) {
			String cityName = b.getString("city_person");
			String areaName = b.getString("city_name");
			findViewById(R.id.is_person_service_point).setVisibility(
					View.VISIBLE);
			findViewById(R.id.rl_Next_step).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_service_point_Apply))
					.setOnClickListener(this);
			((TextView) findViewById(R.id.tv_service_point_Confirm))
					.setOnClickListener(this);
			findViewById(R.id.tv_service_point_hint).setVisibility(View.GONE);
			// The extra "city_person" supplies the city shown in the title and "city_name"
			// supplies areaName, which here only needs to be non-empty.
			getDataService(cityName, areaName);

		}

	}

	@Override
	protected void initTitle() {

	}

	public void getDataService(String cityName, String areaName) {
		// 设置城市
		cityTextView.setText(cityName);
		// 获得区域
		List<String> cityAreaList = CityUtils.getPcityName(cityName);
		// The area list gets the "全部" entry first and is shown only when areaName is non-empty; a
		// non-empty list with an empty areaName leaves the spinner as it was.
		if (cityAreaList != null && cityAreaList.size() > 0) {
			if (areaName != null && !areaName.equals("")) {
				List<String> cityAreaName = new ArrayList<String>();
				cityAreaName.add("全部");
				cityAreaName.addAll(cityAreaList);
				setCityAreaAdapter(cityAreaName);
			}
		} else {
			setCityAreaAdapter(new ArrayList<String>());
		}
		String longitude = UserUtils.getSharedPreferences(this,
				"mLocationLongitude");
		String latitude = UserUtils.getSharedPreferences(this,
				"mLocationLatitude");
		// Runs whether or not any areas were found, so the user's current shops load even without
		// a spinner list.
		hairDresserTask = ApiRequest.getHairDresserServicePoint(this,
				hairDresserRequestCode, UserUtils.getUserId(mActivity),
				longitude, latitude);
	}

	/**
	 * 判断selectedPoints集合中是否还没有将要添加的数据
	 * 
	 * @param shopId
	 * @return 没有时为true
	 */
	public boolean getISThere(long shopId) {
		// A linear scan by shopId; true means the id is not yet selected, so callers add on true
		// and treat false as a duplicate.
		boolean backtime = true;
		for (int i = 0; i < selectedPoints.size(); i++) {
			if (selectedPoints.get(i).shopId == shopId) {
				backtime = false;
				return backtime;
			}
		}
		return backtime;

	}

	/**
	 * 组装修改提交的服务点参数
	 * 
	 * @return
	 */
	public List<ShopState> getListUpdateServicePoint() {
		// Shops on both lists are dropped from both, so originals left over get state 0 (removed)
		// and selections left over get state 1 (added). Example: original {A, B} and selected {B,
		// C} give A:0 and C:1. Both lists are cut down as copies, so the fields keep their
		// contents.
		List<ShopState> shops = new ArrayList<ShopState>();
		List<SelectedShop> originalPoints = new ArrayList<SelectedShop>(this.originalPoints);
		List<SelectedShop> selectedPoints = new ArrayList<SelectedShop>(this.selectedPoints);
		List<SelectedShop> removeList1 = new ArrayList<SelectedShop>();
		// 1.查阅所有的原始数据，查询在新数据中存在的元素，加入removeList
		for (int i = 0; i < originalPoints.size(); i++) {
			SelectedShop originselectpoint = originalPoints.get(i);
			if (originselectpoint == null)
				continue;
			for (int j = 0; j < selectedPoints.size(); j++) {
				SelectedShop selectedShop = selectedPoints.get(j);
				if (selectedShop == null)
					continue;
				if (originselectpoint.shopId == selectedShop.shopId) {
					removeList1.add(originselectpoint);
				}
			}
		}

		// 2.将originalPoints中的removeList中的元素移除
		originalPoints.removeAll(removeList1);
		// Matching selections against removeList1 gives the same result as matching against the
		// full originals, because removeList1 holds exactly the originals that have a match.
		List<SelectedShop> removeList2 = new ArrayList<SelectedShop>();
		// 3.查阅所有的新数据，查询在原始数据中存在的元素，加入removeList
		for (int j = 0; j < selectedPoints.size(); j++) {
			SelectedShop selectedShop = selectedPoints.get(j);
			if (selectedShop == null)
				continue;
			for (int i = 0; i < removeList1.size(); i++) {
				SelectedShop originselectpoint = removeList1.get(i);
				if (originselectpoint == null)
					continue;
				if (originselectpoint.shopId == selectedShop.shopId) {
					removeList2.add(selectedShop);
				}
			}
		}
		// 4.将selectedPoints中的removeList中的元素移除
		selectedPoints.removeAll(removeList2);
		for (int i = 0; i < originalPoints.size(); i++) {
			SelectedShop selectedShop = originalPoints.get(i);
			if (selectedShop == null)
				continue;
			ShopState shopState = new ShopState();
			shopState.shopId = selectedShop.shopId;
			shopState.state = 0;
			shops.add(shopState);
		}
		for (int i = 0; i < selectedPoints.size(); i++) {
			SelectedShop selectedShop = selectedPoints.get(i);
			if (selectedShop == null)
				continue;
			ShopState shopState = new ShopState();
			shopState.shopId = selectedShop.shopId;
			shopState.state = 1;
			shops.add(shopState);
		}
		return shops;
	}

	/**
	 * Builds a chip: the shop name on a blue background followed by a remove icon, inside a
	 * horizontal dark container. The icon is tagged with position and handed to
	 * PointRemoveListener along with the container and shopId.
	 */
	public LinearLayout getTextViewPublic(String text, int position,
			long shopId) {
		int dp4 = (int) ResourceUtils.getDimensResources(mActivity,
				R.dimen.common_measure_4dp);
		int dp2 = (int) ResourceUtils.getDimensResources(mActivity,
				R.dimen.common_measure_4dp);
		final TextView textVeiw = new TextView(mActivity);
		textVeiw.setText(text);
		textVeiw.setBackgroundResource(R.drawable.buttom_blue_selector);
		textVeiw.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(dp4, 0, dp4, 0);
		textVeiw.setTextColor(0xFFFFFFFF);
		textVeiw.setPadding(dp2, 0, dp2, 0);
		textVeiw.setTextSize(ResourceUtils.getDimensResources(mActivity,
				R.dimen.common_measure_5dp));
		textVeiw.setLayoutParams(lp);
		textVeiw.setHeight((int) ResourceUtils.getDimensResources(mActivity,
				R.dimen.common_measure_23dp));
		// Shifts the label down by the 4dp dimension from wherever it sits before layout.
		textVeiw.setY(textVeiw.getY()
				+ ResourceUtils.getDimensResources(mActivity,
						R.dimen.common_measure_4dp));
		ImageView img = new ImageView(mActivity);
		LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		img.setLayoutParams(imgLayoutParams);
		img.setScaleType(ImageView.ScaleType.CENTER);
		img.setImageResource(R.drawable.img_choose_cha);
		img.setTag(position);
		final LinearLayout llBG = new LinearLayout(mActivity);
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llBG.setLayoutParams(llParams);
		llBG.setOrientation(LinearLayout.HORIZONTAL);

		llBG.addView(textVeiw);
		llBG.setBackgroundColor(mActivity.getResources().getColor(
				R.color.color_333333));
		llBG.addView(img);
		// 添加点击移除回调函数
		img.setOnClickListener(new PointRemoveListener(this, llBG, img, shopId));
		return llBG;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_service_point_Apply:
			openActivity(ServicePointApply.class, null);
			break;

		// On success the screen moves to HomeActivity and canSubmit stays false; only a failure
		// lets the user submit again.
		case R.id.tv_service_point_Confirm:
			// 修改服务点:1.找出哪一些是被删除的，2.找出哪一些是新增的
			// 元素状态:1代表新增，0代表为删除
			if (canSubmit) {
				canSubmit = false;
				Gson gson = new Gson();
				ShopUpdateRequest shops = new ShopUpdateRequest();
				// The list holds only changes, so it is empty when the selection matches the
				// originals, and the request is still sent.
				shops.shops = getListUpdateServicePoint();
				LogUtils.e("编辑服务点", gson.toJson(shops));
				updateTask = ApiRequest.updateServicePointPerson(this,
						updateRequestCode, UserUtils.getToken(mActivity),
						gson.toJson(shops));
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any list, current-shops or update request that was started, before its response
		// arrives.
		if (servicePointTask != null) {
			servicePointTask.cancel(true);
		}
		if (hairDresserTask != null)
			hairDresserTask.cancel(true);
		if (updateTask != null)
			updateTask.cancel(true);

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// 清空服务点数据
		if (servicePoints != null && pointAdapter != null) {
			// Clears the shown rows at once so an old area's shops are not visible while the new
			// area loads.
			servicePoints.clear();
			pointAdapter.notifyDataSetChanged();
		}
		// Relies on the spinner's item view being a CheckedTextView, as the spinner_checked_text
		// layout given to the adapter is expected to provide.
		String name = ((CheckedTextView) view).getText().toString();
		// The "全部" entry maps to the city-wide code; any other entry maps to the code for that
		// area within the city.
		if (name.equals("全部")) {
			cityCode = CityUtils.getcityCode(cityTextView.getText().toString());
		} else {
			cityCode = CityUtils.getcityCode(cityTextView.getText().toString(),
					name);
		}
		// A new area always restarts at page 1, so requestJsonObject replaces the list rather than
		// appending to it.
		pageNumber = initialPage;
		loadServicePoints(pageNumber);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Keeps pageNumber in step with what is shown: refresh resets it to 1, load-more raises it
	 * before the request, and failures step it back.
	 */
	class RefreshLoadListener implements
			PullLoadMoreRecyclerView.OnLoadMoreListener {

		@Override
		public void onRefresh() {
			pageNumber = 1;
			loadingMore = false;
			loadServicePoints(pageNumber);
		}

		@Override
		public void onLoadMore() {
			pageNumber++;
			loadingMore = true;
			loadServicePoints(pageNumber);
		}

	}

	@Override
	public void requestChoosePoint(String name, int position, long shopId,
			double range, double longitude, double latitude) {
		// Empty names are dropped without any message.
		if (name == null || name.equals(""))
			return;
		// size is taken before the new shop is added, so it is the zero-based slot of that shop.
		// Slots 0 and 1 go in the first row, 2 and 3 in the second, and 4 in the third.
		int size = selectedIndexes.size();
		// The cap counts selectedIndexes; a sixth choice is refused with a toast and nothing is
		// recorded.
		if (size == 5) {
			ToastUtils.toast(mActivity, "最多只能选择五个服务点");
			return;
		}
		if (getISThere(shopId)) {

			SelectedShop selectedShop = new SelectedShop();
			selectedShop.shopId = shopId;
			selectedShop.type = 1;
			selectedShop.name = name;
			selectedShop.range = range;
			selectedShop.longitude = longitude;
			selectedShop.latitude = latitude;
			selectedPoints.add(selectedShop);

			selectedIndexes.add(position);

			if (size == 0 || size == 1) {
				LinearLayout layout = getTextViewPublic(name, position, shopId);
				pointLayout1.addView(layout);
			}
			if (size == 2 || size == 3) {
				LinearLayout layout = getTextViewPublic(name, position, shopId);
				pointLayout2.addView(layout);
			}
			if (size == 4) {
				LinearLayout layout = getTextViewPublic(name, position, shopId);
				pointLayout3.addView(layout);
			}
		} else {
			ToastUtils.toast(mActivity, "不可以重复选择");
		}

	}

	@Override
	public void requestJsonObject(String responseString, int requestCode) {
		// Stops any pull or load indicator before parsing, even when the response turns out to be
		// null or unsuccessful.
		recyclerView.setPullLoadMoreCompleted();
		LogUtils.e("result", responseString);
		if (responseString == null)
			return;
		// A missing code reads as 0. A non-success code returns quietly: only an update re-enables
		// Confirm, and the list and empty view stay as they were.
		int code = JsonUtils.jsonInt(responseString, "code", 0);
		if (code != ResultCode.SUCCESS) {
			if (requestCode == updateRequestCode)
				canSubmit = true;
			return;
		}
		Gson gson = new Gson();
		ServicePointListResponse response = null;
		switch (requestCode) {
		// 获取服务点
		case hairDresserRequestCode:
			response = gson.fromJson(responseString,
					ServicePointListResponse.class);
			if (response != null) {
				List<ServicePointEntry> pointList = response.result;
				if (pointList != null && pointList.size() > 0) {

					// Collects each entry that has a later entry with the same shopId. Example:
					// ids [7, 9, 7] mark the first 7, and removeAll then leaves [9, 7].
					List<ServicePointEntry> removeList = new ArrayList<ServicePointEntry>();
					for (int i = 0; i < pointList.size(); i++) {
						ServicePointEntry pointEntry = pointList.get(i);
						if (pointEntry == null)
							continue;
						for (int j = pointList.size() - 1; j > i; j--) {
							ServicePointEntry servicePointEntry = pointList
									.get(j);
							if (servicePointEntry == null)
								continue;
							if (pointEntry.shopId == servicePointEntry.shopId) {
								removeList.add(pointEntry);
							}
						}
					}
					pointList.removeAll(removeList);

					for (int i = 0; i < pointList.size(); i++) {
						// Only the first six remaining entries are looked at, and fixed shops
						// among them are skipped; requestChoosePoint still caps the chips at five.
						if (i < 6) {
							ServicePointEntry pointEntry = pointList.get(i);
							if (pointEntry == null)
								continue;
							if (pointEntry.isFixed == 1) {
								continue;
							}
							SelectedShop originselectpoint = new SelectedShop();
							originselectpoint.name = pointEntry.name;
							originselectpoint.shopId = pointEntry.shopId;
							originselectpoint.range = pointEntry.range;
							originselectpoint.type = 1;
							originselectpoint.latitude = pointEntry.latitude;
							originselectpoint.longitude = pointEntry.longitude;
							// A shop is recorded as original only once it is chosen, so a shop
							// left unchanged cancels out in getListUpdateServicePoint.
							requestChoosePoint(pointEntry.name,
									selectedIndexes.size() + 1,
									pointEntry.shopId, pointEntry.range,
									pointEntry.longitude, pointEntry.latitude);
							if (!getISThere(pointEntry.shopId))
								originalPoints.add(originselectpoint);
						}
					}

				}
			}
			break;
		case updateRequestCode:
			ToastUtils.toast(mActivity, "编辑保存成功");
			openActivity(HomeActivity.class, null);
			break;
		case initialPage:
			response = gson.fromJson(responseString,
					ServicePointListResponse.class);
			if (response != null) {
				List<ServicePointEntry> pointList = response.result;
				if (pointList == null)
					pointList = new ArrayList<ServicePointEntry>();
				// Page 1 replaces the rows, and on the very first load the response list itself
				// becomes servicePoints; later pages append. Example: 10 rows from page 1 and 3
				// from page 2 give 13 rows. The empty view follows the combined size.
				if (pageNumber == initialPage) {
					if (servicePoints == null)
						servicePoints = pointList;
					else {
						servicePoints.clear();
						servicePoints.addAll(pointList);
					}
				} else {
					servicePoints.addAll(pointList);
				}
				// 没数据显示没数据
				if (servicePoints.size() == 0)
					emptyLayoutHelper.setNotDataLayout(true, true);
				else
					emptyLayoutHelper.setNotDataLayout(false, false);

				if (pointAdapter != null) {
					pointAdapter.setPointListData(servicePoints);
					pointAdapter.notifyDataSetChanged();
				}
			} else {
				// 没数据显示没数据，网络问题
				emptyLayoutHelper.setNotDataLayout(true, true);
				ToastUtils.toast(ServicePointActivity.this,
						R.string.network_connection_exception);
			}
			break;

		default:
			break;
		}

	}
}
