/*
 * Checks out a pending order taken from HairdoIndentHolder. initView totals the projects' discount
 * prices, shows the total and queries usable coupons. A coupon chosen in MineCouponActivity comes
 * back through onActivityResult, which computes the coupon-adjusted total and sets couponApplied.
 * On confirm, a chosen coupon is first redeemed (tag 6), and payOrder runs only after that
 * succeeds; without a coupon, payOrder runs directly. payOrder rounds the amount to whole cents
 * and pays through PayUtils or OnlinePay depending on payType.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvirex.android.R;
import com.cyvirex.android.pay.OnlinePay;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.CouponInfoEntity;
import com.cyvirex.android.entity.HairdoIndentHolder;
import com.cyvirex.android.entity.HairdoIndentResult;
import com.cyvirex.android.entity.HairdoIndentResult.IndentProject;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.PayUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.widget.BrandTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * 洗剪吹订单结账
 * 
 */
public class MenuOrderPayActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

  /**
   * Request tags. The same values come back as requestTag in requestJsonObject and Error.
   */
  private final static int REQUEST_CANUSE_COUPON = 5;

  private final static int REQUEST_USE_COUPON = 6;

  private LinearLayout submitLayout;

  private TextView confirmButton, moneyText;

  private HairdoIndentResult indentEntity;

  /**
   * Sum of the projects' discountPrice, before any coupon.
   */
  public float money;

  /**
   * Set by getapplyProject to the discountPrice of the last project named 洗剪吹. It stays 0 when
   * there is none.
   */
  private float washCutPrice;

  public Gson gson = new Gson();

  private DecimalFormat moneyFormat = new DecimalFormat("##0.00");

  private BrandTextView couponNumText, couponHintText;

  private ArrayList<CouponInfoEntity> coupons;

  private CouponInfoEntity selectedCoupon;

  private ApiRequest couponTask;

  private String couponId = "";

  /**
   * Holds the payable total after the coupon, not the amount taken off. payOrder charges this when
   * couponApplied is true.
   */
  private float couponDiscount = 0;

  private boolean couponApplied = false;

  @Override
  protected void initLayout() {
    setContentView(R.layout.menu_order_pay_activity);
  }

  @Override
  protected void initData() {
    setTitleText("订单支付");
    setOnback(this);
    submitLayout = (LinearLayout) findViewById(R.id.ll_submit_server);
    confirmButton = (TextView) findViewById(R.id.tv_make_confirm);
    confirmButton.setOnClickListener(this);
    moneyText = (TextView) findViewById(R.id.tv_indent_money);
    ((RelativeLayout) findViewById(R.id.rl_hairdo_info_coupon)).setOnClickListener(this);
    couponNumText = (BrandTextView) findViewById(R.id.tv_clean_account_coupon_num);
    couponHintText = (BrandTextView) findViewById(R.id.tv_clean_account_coupon_num_text);
  }

  @Override
  protected void initView() {
    indentEntity = HairdoIndentHolder.getHairdoIndentResultEntity();
    countMoney();
  }

  public void countMoney() {
    // Recomputed from scratch each call. Coupons are only queried when the total is positive.
    money = 0.0f;
    for (IndentProject project : indentEntity.projects) {
      money = money + project.discountPrice;
    }
    if (money > 0.0f) {
      moneyText.setText("￥ " + moneyFormat.format(money));
      checkCoupon(String.valueOf(indentEntity.targetId), getapplyProject() + "", String.valueOf(money));
    } else {
      // With nothing to pay, the coupon count shows 0 and the list is dropped, so tapping the
      // coupon row shows the no-coupon toast.
      moneyText.setText("");
      couponNumText.setText("0");
      couponHintText.setText("张可用");
      if (coupons != null) coupons.clear();
      coupons = null;
    }
  }

  @Override
  protected void initTitle() {
  }

  public int getapplyProject() {
    // Returns 1 when every non-null project is 洗剪吹, 2 when none is, and 0 when both kinds are
    // present or there are no projects. The result is sent as the applyProject filter in the
    // coupon query.
    int washCut = 0;// 是否有洗剪吹
    int others = 0;// 是否有其他
    int whetherToIn = 0;
    Iterator<IndentProject> ite = indentEntity.projects.iterator();
    while (ite.hasNext()) {
      IndentProject project = ite.next();
      if (project != null) {
        if (project.projectName.equals("洗剪吹")) {
          washCut = 1;
          washCutPrice = project.discountPrice;
          whetherToIn = 1;
        } else others = 1;
      }
    }
    if (washCut == 0 && others != 0) return 2;
    else if (washCut != 0 && others != 0) return 0;
    return whetherToIn;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only resultCode is checked, so any request that returns RESULT_OK with extras is treated as
    // a coupon pick.
    switch (resultCode) {
      case RESULT_OK:
        if (data != null) {
          Bundle bundle = data.getExtras();
          if (bundle != null) {
            selectedCoupon = bundle.getParcelable("coupons");
            if (selectedCoupon != null) {
              int useScope = selectedCoupon.isQuota;
              int shareCoupon = 0;// 优惠券适用项目
              couponHintText.setText("");
              couponNumText.setText(selectedCoupon.name);
              couponId = selectedCoupon.couponId;
              try {
                // A non-numeric applyProject becomes -1, which matches no branch below, so
                // totalMoney stays 0 and is then raised to 0.1.
                shareCoupon = Integer.parseInt(selectedCoupon.applyProject);
              } catch (Exception e) {
                e.printStackTrace();
                shareCoupon = -1;
              }
              boolean containWashHair = false;
              Iterator<IndentProject> ite = indentEntity.projects.iterator();
              while (ite.hasNext()) {
                IndentProject project = ite.next();
                if (project != null && project.projectName.equals("洗剪吹")) containWashHair = true;
              }
              float totalMoney = 0;
              // When isQuota is 0, the coupon's money becomes the price of the part it covers.
              // Example with money 100, washCutPrice 30 and a coupon worth 20: shareCoupon 1 gives
              // 100 - 30 + 20 = 90.
              if (useScope == 0) {
                if (shareCoupon == 0) totalMoney = selectedCoupon.money;
                else if (shareCoupon == 1) totalMoney = money - Float.valueOf(washCutPrice) + selectedCoupon.money;
                else if (shareCoupon == 2) totalMoney = (containWashHair ? Float.valueOf(washCutPrice) : 0) + selectedCoupon.money;
              } else {
                // Otherwise the coupon's money is subtracted, and each covered part is floored at
                // 0.1. With the same numbers, shareCoupon 1 gives the wash part 30 - 20 = 10 and a
                // total of 100 + 10 - 30 = 80, while shareCoupon 2 gives 30 + (100 - 30 - 20) =
                // 80.
                if (shareCoupon == 0) {
                  totalMoney = money - selectedCoupon.money;
                } else if (shareCoupon == 1) {
                  float other = Float.valueOf(washCutPrice) - selectedCoupon.money;
                  if (other <= 0) other = 0.1f;
                  totalMoney = money + other - Float.valueOf(washCutPrice);
                } else if (shareCoupon == 2) {
                  float wash = containWashHair ? Float.valueOf(washCutPrice) : 0;
                  float other = (money - wash - selectedCoupon.money);
                  if (other <= 0) other = 0.1f;
                  totalMoney = other + Float.valueOf(wash);
                }
              }
              // The payable total is never below 0.1.
              if (totalMoney <= 0) totalMoney = 0.1f;
              couponDiscount = totalMoney;
              moneyText.setText(ResourceUtils.formatMoneyStr(totalMoney));
              couponApplied = true;
            } else {
              // Returning without a coupon restores the count hint and the full total. The total
              // is restored only when a coupon list was loaded.
              couponApplied = false;
              couponHintText.setText("张可用");
              if (coupons != null) {
                couponNumText.setText(coupons.size() + "");
                moneyText.setText(ResourceUtils.formatMoneyStr(Float.valueOf(money + "")));
              }
            }
          }
        }
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_hairdo_info_coupon:// 优惠卷
        // Opens the picker with request code 1, passing the loaded list and whichFrom 3. The
        // chosen coupon arrives in onActivityResult.
        if (coupons != null && coupons.size() > 0) {
          Bundle bundle = new Bundle();
          bundle.putParcelableArrayList("couponList", coupons);
          bundle.putInt("whichFrom", 3);
          Intent intent = new Intent(mActivity, MineCouponActivity.class);
          intent.putExtras(bundle);
          startActivityForResult(intent, 1);
        } else ToastUtils.toast(mActivity, "暂无可使用优惠券");
        break;
      case R.id.tv_make_confirm:// 支付
        if (couponApplied) useCoupon();
        else payOrder();
        break;
    }
  }

  // 使用优惠券
  private void useCoupon() {
    // Redeems the coupon against the order. requestJsonObject calls payOrder only if the server
    // answers SUCCESS.
    ApiRequest.useCoupon(this, REQUEST_USE_COUPON, UserUtils.getToken(mActivity), couponId + "", indentEntity.orderId);
  }

  private void payOrder() {
    if (couponApplied) {
      // If couponId does not parse as a long, indentEntity.couponId keeps its previous value, but
      // the discounted price is still charged.
      indentEntity.price = couponDiscount;
      try {
        indentEntity.couponId = Long.parseLong(couponId);
      } catch (NumberFormatException e2) {
        e2.printStackTrace();
      }
    } else indentEntity.price = money;
    // 按分取整
    int payMoney = Math.round(indentEntity.price * 100);
    // Rounds to the nearest cent. For example, 12.344 becomes 1234 cents, or 12.34.
    float payMoneyfloat = payMoney / 100f;
    indentEntity.price = payMoneyfloat;
    // payType 1 charges through PayUtils with the integer cents. Every other payType uses
    // OnlinePay with the rounded amount, and a successful submit sets the BRODERED result for the
    // caller.
    if (indentEntity.payType == 1) {
      PayUtils payUtils = new PayUtils(this);
      payUtils.pay(payMoney, String.valueOf(indentEntity.orderId));
    } else // 走线上支付
    {
      new OnlinePay(this, String.valueOf(indentEntity.orderId), payMoneyfloat, new OnlinePay.onlinePayCallBack() {
        @Override
        public void getSubmit(boolean isSuc) {
          if (isSuc) setResult(ResultCode.BRODERED);
        }
      });
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Only the coupon query is kept and cancelled here. The redeem request is not stored.
    if (couponTask != null) couponTask.cancel(true);
  }

  private long timestamp;

  @Override
  public void requestJsonObject(String json, int requestTag) {
    dialog.dismiss();
    // The code is read before the null check. When it is absent it defaults to 0, which only
    // matters in the coupon branches.
    int code = JsonUtils.jsonInt(json, "code", 0);
    if (json == null) ToastUtils.toast(this, "网路错误");
    else {
      switch (requestTag) {
        case 4:
          // Tag 4 replies are only logged.
          LogUtils.e("上传订单时间：" + json);
          break;
        case REQUEST_CANUSE_COUPON:// 可用优惠券
          if (code == ResultCode.SUCCESS) {
            String result = JsonUtils.jsonString(json, "result");
            Gson gson = new Gson();
            // The usable-coupon list replaces any earlier one. onClick and onActivityResult read
            // it later.
            coupons = gson.fromJson(result, new TypeToken<ArrayList<CouponInfoEntity>>() {
            }.getType());
            if (coupons != null) {
              couponNumText.setText(coupons.size() + "");
              couponHintText.setText("张可用");
            }
          } else {
            String message = JsonUtils.jsonString(json, "message");
            ToastUtils.toast(this, message);
          }
          break;
        case REQUEST_USE_COUPON:// 是否使用优惠券
          if (code == ResultCode.SUCCESS) {
            // Payment starts only after the server confirms the coupon was redeemed.
            payOrder();
          } else {
            String message = JsonUtils.jsonString(json, "message");
            ToastUtils.toast(this, message);
          }
          break;
      }
    }
  }

  @Override
  public void Error(String errorMessage, int requestTag) {
    LogUtils.e("错误：" + errorMessage);
    switch (requestTag) {
      // Only tag 1 restores the confirm button; the coupon query closes its dialog.
      case REQUEST_CANUSE_COUPON:
        dialog.dismiss();
        break;
      case 1:
        dialog.dismiss();
        confirmButton.setClickable(true);
        confirmButton.setText("确定");
        ToastUtils.toast(mActivity, "提交订单失败");
        break;
    }
  }

  // 查询可用优惠券
  private void checkCoupon(String hairId, String applyProject, String money) {
    // The dialog shown here is dismissed by either callback. The task is kept so that onDestroy
    // can cancel it.
    dialog.show();
    LogUtils.e("可用优惠券", "hairId===" + hairId + "==applyProject==" + applyProject + "===money==" + money);
    couponTask = ApiRequest.canUseCoupon(this, REQUEST_CANUSE_COUPON, UserUtils.getUserId(this), hairId, applyProject, money);
  }
}
