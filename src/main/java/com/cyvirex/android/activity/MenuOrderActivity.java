/*
 * Shows the signed-in user's orders as a paged list, filtered by a status tab. A tab change, a
 * pull-to-refresh, a detail screen that returns shouldRefresh, or the adapter's refresh callback
 * each reset pageNumber to 1 and call loadOrders. Load-more raises pageNumber instead. loadOrders
 * sends one request with tag 1, and requestJsonObject either replaces the list (page 1) or appends
 * to it. The fields pageNumber, loading, orderStatus and lastPageSize tie these paths together,
 * and userType chooses both the tab labels and how a tab maps to a status code.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.adapter.OrderAdapter;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.OrderEntity;
import com.cyvirex.android.entity.OrderListResult;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.widget.BrandTextView;
import com.cyvirex.android.widget.MyVerticalSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * 
 * 我的订单
 *
 */
public class MenuOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResponseListener,
    MyVerticalSwipeRefreshLayout.OnLoadListener {

  /**
   * The list shared with the adapter. It stays null until the first successful reply, and later
   * reloads clear and refill this same instance so the adapter sees the change.
   */
  private ArrayList<OrderEntity> orders;

  private ListView orderListView;

  private OrderAdapter orderAdapter;

  private ImageView lineImage;

  /**
   * The request in flight, kept so that a new load or onDestroy can cancel it.
   */
  private ApiRequest orderTask;

  /**
   * Parsed from UserUtils in initData. Only 1 and 2 have tab labels and status mappings.
   */
  private int userType;

  private LinearLayout notDataLayout;

  private BrandTextView notDataText, notDataRefreshText;

  private ImageView notDataImage;

  private final int initialPage = 1;

  /**
   * orderStatus is the server status code for the current tab, with 0 meaning all orders.
   * pageNumber is 1-based.
   */
  int orderStatus = 0, pageNumber = 1;

  MyVerticalSwipeRefreshLayout refreshLayout;

  /**
   * Row count of the last successful page. onLoad treats exactly 10, the page size sent in
   * loadOrders, as a sign that another page may exist.
   */
  private int lastPageSize;

  /**
   * True only while a load-more request is pending. It hides the blocking dialog, and Error uses
   * it to roll back pageNumber.
   */
  boolean loading;

  @Override
  protected void initLayout() {
    setContentView(R.layout.menu_order_activity);
  }

  @Override
  protected void initData() {
    setTitleText("我的订单");
    setOnback(this);
    userType = Integer.parseInt(UserUtils.getUserType(this));
    refreshLayout = (MyVerticalSwipeRefreshLayout) this.findViewById(R.id.refresh_order_layout);
    refreshLayout.setColorSchemeResources(R.color.iteration2_theme_color);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadListener(this);
    RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rgbtn_menu_order);
    RadioButton allButton = (RadioButton) findViewById(R.id.rbtn_menu_order_all);
    RadioButton haveOrderButton = (RadioButton) findViewById(R.id.rbtn_menu_order_have_order);
    RadioButton haveFinishButton = (RadioButton) findViewById(R.id.rbtn_menu_order_have_finish);
    RadioButton haveReceiptButton = (RadioButton) findViewById(R.id.rbtn_menu_order_have_receipt);
    RadioButton haveCancelButton = (RadioButton) findViewById(R.id.rbtn_menu_order_have_cancel);
    lineImage = (ImageView) findViewById(R.id.img_menu_order_line);
    lineImage.setBackgroundResource(R.drawable.menu_order_1);
    radioGroup.setOnCheckedChangeListener(new CheckedChangeListener());
    // Both user types get five tabs, but the labels differ, and mapOrderType converts a tab
    // position into a different status code for each type.
    if (userType == 1) {
      allButton.setText("全部订单");
      haveOrderButton.setText("待付款");
      haveFinishButton.setText("已付款");
      haveReceiptButton.setText("已完成");
      haveCancelButton.setText("已取消");
    } else if (userType == 2) {
      allButton.setText("全部订单");
      haveOrderButton.setText("已接单");
      haveFinishButton.setText("已完成");
      haveReceiptButton.setText("已收款");
      haveCancelButton.setText("已取消");
    }
    orderListView = (ListView) findViewById(R.id.lv_menu_order);
    // Adds an empty ImageView as the list's header view.
    ImageView headImage = new ImageView(this);
    orderListView.addHeaderView(headImage);
    notDataLayout = (LinearLayout) findViewById(R.id.ll_not_data_root);
    notDataText = (BrandTextView) findViewById(R.id.tv_not_data_text);
    notDataRefreshText = (BrandTextView) findViewById(R.id.tv_not_data_refresh);
    notDataImage = (ImageView) findViewById(R.id.iv_not_data_img);
    // First load: the all-orders tab (status 0), page 1.
    loadOrders(orderStatus, pageNumber);
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initTitle() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data != null) {
      switch (requestCode) {
        // Only request code 102 is handled. A reload happens only when the returned extras carry
        // shouldRefresh=true, and the missing-key default is false.
        case 102:
          Bundle bundle = data.getExtras();
          boolean isChangeState = bundle.getBoolean("shouldRefresh", false);
          if (isChangeState) {
            pageNumber = 1;
            loading = false;
            loadOrders(orderStatus, pageNumber);
          }
          break;
      }
    }
  }

  private class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
      // Each tab sets its indicator drawable and its status code. Any change then restarts from
      // page 1 with loading cleared, so the reply replaces the list rather than appending to it.
      switch (checkedId) {
        case R.id.rbtn_menu_order_all:
          lineImage.setBackgroundResource(R.drawable.menu_order_1);
          orderStatus = mapOrderType(userType, 0);
          break;
        case R.id.rbtn_menu_order_have_order:
          lineImage.setBackgroundResource(R.drawable.menu_order_2);
          orderStatus = mapOrderType(userType, 1);
          break;
        case R.id.rbtn_menu_order_have_finish:
          lineImage.setBackgroundResource(R.drawable.menu_order_3);
          orderStatus = mapOrderType(userType, 2);
          break;
        case R.id.rbtn_menu_order_have_receipt:
          lineImage.setBackgroundResource(R.drawable.menu_order_4);
          orderStatus = mapOrderType(userType, 3);
          break;
        case R.id.rbtn_menu_order_have_cancel:
          lineImage.setBackgroundResource(R.drawable.menu_order_5);
          orderStatus = mapOrderType(userType, 4);
          break;
      }
      pageNumber = 1;
      loading = false;
      loadOrders(orderStatus, pageNumber);
    }

  }

  final void loadOrders(int orderStatus, int pageNumber) {
    // A delayed refresh or load-more that fires after the screen closed sends nothing.
    if (isFinishing()) return;
    // Offline: the empty-state view with a refresh hint is shown only when nothing is listed yet,
    // so existing rows stay visible behind the toast.
    if (!NetworkUtils.checkNetWork(this)) {
      if (orders == null || orders.size() == 0) setNotDataLayout(true, false);
      ToastUtils.toast(this, ResourceUtils.getStringResources(this, R.string.network_connection_exception));
    } else {
      if (!loading) dialog.show();
      // A reply still pending for an earlier tab or page would land in this list, so it is
      // cancelled.
      if (orderTask != null) orderTask.cancel(true);
      // Uses request tag 1 and a page size of 10. requestJsonObject handles only tag 1.
      orderTask = ApiRequest.mineOrderlist(this, 1, UserUtils.getToken(this), orderStatus, pageNumber, 10);
    }
  }

  // 根据用户类型将选项卡位置转换为订单状态
  private int mapOrderType(int userType, int rbtn) {
    // Tab positions outside 0 to 4, or a userType other than 1 or 2, fall through to 0, the
    // all-orders code. Example: userType 2 with tab 1 gives status 2, while userType 1 with tab 1
    // gives 1. Both types map tab 4 to 5.
    int orderTp = 0;
    if (userType == 1) {
      switch (rbtn) {
        case 0:
          orderTp = 0;
          break;
        case 1:
          orderTp = 1;
          break;
        case 2:
          orderTp = 2;
          break;
        case 3:
          orderTp = 3;
          break;
        case 4:
          orderTp = 5;
          break;
      }
    } else if (userType == 2) {
      switch (rbtn) {
        case 0:
          orderTp = 0;
          break;
        case 1:
          orderTp = 2;
          break;
        case 2:
          orderTp = 3;
          break;
        case 3:
          orderTp = 4;
          break;
        case 4:
          orderTp = 5;
          break;
      }
    }
    return orderTp;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (orderTask != null) orderTask.cancel(true);
  }

  @Override
  public void requestJsonObject(String json, int requestTag) {
    // All three progress indicators are cleared before the reply is examined, so they also stop
    // when the code is not SUCCESS. In that case the list is left as it was.
    dialog.dismiss();
    refreshLayout.setLoading(false);
    refreshLayout.setRefreshing(false);
    if (json != null) {
      Gson gson = null;
      switch (requestTag) {
        case 1:
          gson = new Gson();
          int code = JsonUtils.jsonInt(json, "code", 0);
          if (code == ResultCode.SUCCESS) {
            String result = JsonUtils.jsonString(json, "result");
            OrderListResult orderList = gson.fromJson(result, OrderListResult.class);
            ArrayList<OrderEntity> newOrders = orderList.result;
            // A short page, for example 7 rows, leaves lastPageSize below 10, so the next onLoad
            // sends nothing.
            lastPageSize = newOrders.size();
            if (pageNumber == 1) {
              // On the first load, orders takes the parsed list itself. Later page-1 replies clear
              // and refill that same instance.
              if (orders == null) orders = orderList.result;
              else {
                orders.clear();
                orders.addAll(newOrders);
              }
            } else orders.addAll(newOrders);
            if (orders.size() == 0) setNotDataLayout(true, true);
            else setNotDataLayout(false, true);
            // The adapter is created once over orders. Its callback performs the same page-1
            // reload as a tab change, and later replies only notify it.
            if (orderAdapter == null) {
              orderAdapter = new OrderAdapter(this, orders, Integer.valueOf(UserUtils.getUserType(this)));
              orderAdapter.setShouldRefreshDataCallBack(new OrderAdapter.SouldRefreshDataCallBack() {

                @Override
                public void isRefreshOrder(boolean shouldRefresh) {
                  if (shouldRefresh) {
                    pageNumber = 1;
                    loading = false;
                    loadOrders(orderStatus, pageNumber);
                  }
                }
              });
              orderListView.setAdapter(orderAdapter);
            } else orderAdapter.notifyDataSetChanged();
          }
          break;
      }
    } else {
      // A null reply shows the no-results variant of the empty state, even if rows are listed.
      setNotDataLayout(true, true);
      ToastUtils.toast(this, R.string.network_connection_exception);
    }
  }

  @Override
  public void Error(String errorMessage, int requestTag) {
    dialog.dismiss();
    // A failed load-more gives its page back, so the next one asks for it again.
    if (loading) pageNumber--;
    // Rows already shown stay visible. Only an empty list switches to the broken-link view with
    // the refresh hint.
    if (orders == null || orders.size() == 0) setNotDataLayout(true, false);
    refreshLayout.setLoading(false);
    refreshLayout.setRefreshing(false);
    ToastUtils.toast(this, errorMessage);
  }

  /**
   * 设置暂无数据时的布局显示
   * 
   * @param isShow
   */
  public void setNotDataLayout(boolean isShow, boolean memberDiscountDate) {
    // notDataLayout is null until initData has run, and then this does nothing. The second flag
    // picks the variant: true shows the empty-result image and hides the refresh hint, false shows
    // the broken-link image with the refresh hint.
    if (notDataLayout != null) {
      if (isShow) {
        notDataLayout.setVisibility(View.VISIBLE);
        if (memberDiscountDate) {
          notDataImage.setBackgroundResource(R.drawable.miss_task_3x);
          notDataText.setText(ResourceUtils.getStringResources(MenuOrderActivity.this, R.string.not_data_member_discount));
          notDataRefreshText.setVisibility(View.GONE);
        } else {
          notDataImage.setBackgroundResource(R.drawable.broken_link);
          notDataText.setText(ResourceUtils.getStringResources(MenuOrderActivity.this, R.string.not_data_text));
          notDataRefreshText.setVisibility(View.VISIBLE);
          notDataRefreshText.setText(ResourceUtils.getStringResources(MenuOrderActivity.this, R.string.not_data_refresh));
        }
      } else {
        notDataLayout.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onRefresh() {
    // The page-1 reload runs one second later, so the pull indicator stays visible for at least
    // that long.
    refreshLayout.postDelayed(new Runnable() {
      @Override
      public void run() {// 延时1秒消失下拉图标
        pageNumber = 1;
        loading = false;
        loadOrders(orderStatus, pageNumber);
      }
    }, 1000);
  }

  @Override
  public void onLoad() {
    Log.e("tag", "onLoad");
    // Load-more only asks for the next page after a full page. Otherwise the footer indicator is
    // simply stopped.
    if (lastPageSize == 10) {// 如果还有下一页
      refreshLayout.postDelayed(new Runnable() {
        @Override
        public void run() {// 延时1秒消失下拉图标
          // Runs after the delay. pageNumber is raised before the request, and Error lowers it
          // again if the request fails.
          pageNumber++;
          loading = true;
          loadOrders(orderStatus, pageNumber);
        }
      }, 1000);
    } else refreshLayout.setLoading(false);
  }
}
