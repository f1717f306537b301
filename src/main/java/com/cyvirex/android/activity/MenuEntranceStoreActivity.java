/*
 * Shows a paged list of service stores for the user's saved location city, with a city picker in
 * the title bar and a district spinner for four municipalities. initData wires the views and ends
 * by calling selectCity with the saved city name. selectCity resolves cityCode, resets paging to
 * the first page and calls requestStores, which sends the request with the saved longitude and
 * latitude. Results arrive in requestJsonObject or Error: a first-page result replaces the list, a
 * later page appends, and lastPageSize decides in onLoad whether another page is worth asking for.
 * pageIndex is rolled back by one when a request for a later page fails or cannot be sent.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.adapter.ServicePointAdapter2;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.ServicePointListResponse;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.CityUtils;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.widget.BrandTextView;
import com.cyvirex.android.widget.MyVerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MenuEntranceStoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ResponseListener, MyVerticalSwipeRefreshLayout.OnLoadListener {
    MyVerticalSwipeRefreshLayout refreshLayout;
    Spinner citySpinner;
    BrandTextView cityText;
    private ListView listView;
    private RelativeLayout cityChooseLayout;
    private List<ServicePointListResponse.ServicePointEntry> storeList;
    private ServicePointAdapter2 storeAdapter;
    private ApiRequest placeTask;
    /**
     * Size of the most recent result list; onLoad treats a value of 10, the count passed in
     * requestStores, as a sign that more pages may follow.
     */
    private int lastPageSize;
    /**
     * When true, requestStores skips showing the loading dialog; selectCity resets it to false so
     * a city change shows the dialog again.
     */
    boolean dialogSuppressed;
    /**
     * City code sent with every store request; set to an empty string when a municipality has no
     * district list.
     */
    String cityCode;
    private LinearLayout notDataLayout;
    private BrandTextView notDataText;
    private BrandTextView notDataRefresh;
    private ImageView notDataImage;
    boolean loaded;
    /**
     * Page number that marks a fresh load: a response while pageIndex equals this replaces
     * storeList instead of appending to it.
     */
    private final int initialPage = 1;
    /**
     * Request code for the city list screen, matched again in onActivityResult.
     */
    private final int cityRequestCode = 10001;

    @Override
    protected void initLayout() {
        setContentView(R.layout.menu_navigation_store);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {

    }
    /**
     * Backing list of the district spinner's adapter; initSpinner refills it in place.
     */
    List<String> cityAreas = new ArrayList<>();

    @Override
    protected void initData() {
        setTitleText("服务门店");
        setOnback(this);
        refreshLayout = (MyVerticalSwipeRefreshLayout) findViewById(R.id.refresh_menu_store);
        refreshLayout.setColorSchemeResources(R.color.iteration2_theme_color);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        cityChooseLayout = (RelativeLayout) findViewById(R.id.rl_menu_store_city_choose);
        citySpinner = (Spinner) findViewById(R.id.spinner_menu_store_city);
        citySpinner.setOnItemSelectedListener(new CitySelectListener(this));
        LinearLayout rightlayout = (LinearLayout) findViewById(R.id.ll_title_bar_right_layout);
        cityText = (BrandTextView) findViewById(R.id.tv_title_bar_choose_city);
        // The title bar shows the same saved city name that is passed to selectCity at the end of
        // this method.
        cityText.setText(UserUtils.getSharedPreferences(this, "mLocationCityName"));
        rightlayout.setVisibility(View.VISIBLE);
        rightlayout.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_menu_navigation_store);
        // An empty header view occupies position 0 of the ListView, so list positions are one
        // ahead of storeList indexes.
        listView.addHeaderView(new ImageView(this));
        notDataLayout = (LinearLayout) findViewById(R.id.ll_not_data_root);
        notDataText = (BrandTextView) findViewById(R.id.tv_not_data_text);
        notDataRefresh = (BrandTextView) findViewById(R.id.tv_not_data_refresh);
        notDataImage = (ImageView) findViewById(R.id.iv_not_data_img);
        // Starts the first request for the saved city.
        selectCity(UserUtils.getSharedPreferences(this, "mLocationCityName"));
    }


    /**
     * When offline, it shows the broken-link empty state only if no stores are on screen, steps
     * pageIndex back by one (3 becomes 2, while 1 stays 1) and shows a network toast. Otherwise it
     * shows the dialog unless suppressed and sends the request.
     */
    void requestStores(int page) {
        if (!NetworkUtils.checkNetWork(this)) {
            if (storeList == null || storeList.size() == 0) {
                setNotDataLayout(true, false);
            }
            if (pageIndex > 1) pageIndex--;
            ToastUtils.toast(this,
                    ResourceUtils.getStringResources(this, R.string.network_connection_exception));
        } else {
            if (!dialogSuppressed)
                // 弹出加载框
                dialog.show();
            // The 10 passed here is the count onLoad compares lastPageSize against; the returned
            // task is kept so onDestroy can cancel it.
            placeTask = ApiRequest.getServicePlaceList(this, 1, UserUtils.getUserId(this),
                    UserUtils.getSharedPreferences(this, "mLocationLongitude"),
                    UserUtils.getSharedPreferences(this, "mLocationLatitude"), cityCode, page, 10);
        }
    }

    /**
     * Page currently requested; selectCity resets it to 1 on every city change.
     */
    int pageIndex = 1;

    @Override
    public void onLoad() {
        // A full page of 10 suggests more data and schedules LoadMoreTask2 after 1000 ms. A
        // shorter page, say 7 entries, means the end, so the loading indicator is simply stopped.
        if (lastPageSize == 10) {
            refreshLayout.postDelayed(new LoadMoreTask2(this), 1000);
        } else {
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void onRefresh() {
        // The refresh work runs through RefreshTask2, posted on the layout with a 1000 ms delay.
        refreshLayout.postDelayed(new RefreshTask2(this), 1000);
    }


    /**
     * The four names checked are the municipalities Beijing, Tianjin, Shanghai and Chongqing. For
     * them the district spinner is shown and filled with "全部" followed by the districts. Any other
     * city hides the spinner and takes its code directly. Either way the list restarts at page 1.
     */
    private void selectCity(String city) {
        if (city.equals("北京") || city.equals("天津") || city.equals("上海") || city.equals("重庆")) {
            cityChooseLayout.setVisibility(View.VISIBLE);
            List<String> mItems = new ArrayList<String>();
            List<String> cityName = CityUtils.getcityArea(city);
            if (cityName != null) {
                mItems.add("全部");
                mItems.addAll(cityName);
                initSpinner(mItems);
                cityCode = CityUtils.getcityCode(city);
            } else {
                cityCode = "";
            }
        } else {
            cityChooseLayout.setVisibility(View.GONE);
            cityCode = CityUtils.getcityCode(city);
        }
        // Resetting pageIndex first makes the coming response count as the first page, so it
        // replaces the old city's stores.
        pageIndex = 1;
        dialogSuppressed = false;
        requestStores(pageIndex);
    }
    /**
     * Copies items into cityAreas in place, then attaches a new CityAreaAdapter to the spinner
     * only when there is at least one entry.
     */
    public void initSpinner(List<String> items) {
        if (cityAreas == null) {
            cityAreas = items;
        } else {
            cityAreas.clear();
            assert items != null;
            cityAreas.addAll(items);
        }

        if (cityAreas != null && cityAreas.size() != 0) {
            ArrayAdapter<String> adapter = new CityAreaAdapter(this, this, R.layout.spinner_checked_text, cityAreas);
            // 设置下拉列表的风格
            adapter.setDropDownViewResource(R.layout.spinner_item_text);

            // 将adapter 添加到spinner中
            citySpinner.setAdapter(adapter);

        }
    }

    /**
     * Failure callback: it dismisses the dialog, shows the broken-link state only if the list is
     * empty, undoes the page step, stops both the refresh and load-more indicators and toasts the
     * message.
     */
    @Override
    public void Error(String e, int requestCode) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (storeList == null || storeList.size() == 0) {
            setNotDataLayout(true, false);
        }
        if (pageIndex > 1) pageIndex--;
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        ToastUtils.toast(this, e);
    }

    /**
     * Only request code 1 is parsed. A null body shows the no-data state with a network toast, and
     * a null result list shows the no-data state while leaving storeList untouched.
     */
    @Override
    public void requestJsonObject(String t, int requestCode) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (t != null) {
            switch (requestCode) {
                case 1:
                    List<ServicePointListResponse.ServicePointEntry> list = new Gson().fromJson(t, ServicePointListResponse.class).result;
                    if (list != null) {
                        lastPageSize = list.size();
                        // The first page clears and refills the existing list, keeping the
                        // instance the adapter holds so notifyDataSetChanged sees it. For example,
                        // 20 shown plus a 10-entry refresh leaves 10, while a later page of 10
                        // after 10 gives 20.
                        if (pageIndex == initialPage) {
                            if (storeList == null) {
                                storeList = list;
                            } else {
                                storeList.clear();
                                storeList.addAll(list);
                            }
                        } else {
                            storeList.addAll(list);
                        }
                        if (storeList.size() == 0) {
                            setNotDataLayout(true, true);
                        } else {
                            setNotDataLayout(false, false);
                        }
                        // The adapter is created from the first non-null result and afterwards
                        // only notified.
                        if (storeAdapter == null) {
                            storeAdapter = new ServicePointAdapter2(this, storeList);
                            listView.setAdapter(storeAdapter);
                        } else {
                            storeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        setNotDataLayout(true, true);
                    }
                    break;
            }
        } else {
            setNotDataLayout(true, true);
            ToastUtils.toast(this, R.string.network_connection_exception);
        }
    }

    /**
     * flag shows or hides the empty-state layout; mark picks the no-data image and text without a
     * retry label (true) or the broken-link image with the refresh label (false). Failures pass
     * false and empty results pass true. It does nothing before notDataLayout is found.
     */
    public void setNotDataLayout(boolean flag, boolean mark) {
        if (notDataLayout != null) {
            if (flag) {
                notDataLayout.setVisibility(View.VISIBLE);
                if (mark) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case cityRequestCode:
                // Any result code is accepted. When CityUtils reports a home city, its name
                // replaces the title text and the list is reloaded for it.
                if (CityUtils.getHomecity() != null) {
                    String cityname = CityUtils.getHomecity().getCity_name();
                    cityText.setText(cityname);
                    selectCity(cityname);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_bar_right_layout:
                // The chosen city comes back through onActivityResult under cityRequestCode.
                startActivityForResult(new Intent(mActivity, CityListActivity.class), cityRequestCode);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last started request task, if any.
        if (placeTask != null) {
            placeTask.cancel(true);
        }
    }
}
