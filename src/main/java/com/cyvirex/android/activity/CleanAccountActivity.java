/*
 * Checkout for a hair-service order: initData reads the order entity, name and coupon id from the
 * intent and shows the price, the two check boxes keep at most one payment method selected, and
 * the commit button posts the order as JSON with request tag 1. Results come back through
 * ResponseListener. On success the result is stored in HairdoIndentHolder and payment starts
 * through PayUtils for WeChat or OnlinePay otherwise, while each failure path re-enables the
 * commit button.
 */
package com.cyvirex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.pay.OnlinePay;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.HairdoIndentEntity;
import com.cyvirex.android.entity.HairdoIndentHolder;
import com.cyvirex.android.entity.HairdoIndentResult;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.PayUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ShareUtils;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.widget.BrandButton;
import com.cyvirex.android.widget.BrandEditText;
import com.cyvirex.android.widget.BrandTextView;

/**
 * 描述：洗剪吹的美发订单的结算页面
 */
public class CleanAccountActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {

	private CheckBox alipayCheck, wechatCheck;
	private BrandButton commitButton;
	private BrandEditText remarkEdit;
	private BrandTextView sumText;
	public float money;
	public boolean isSubmin;
	private HairdoIndentEntity hairdoIndent;
	private String hairdoName;
	private ApiRequest requestTask;
	/**
	 * 微信支付对应的付款方式
	 */
	private final int wechatType = 1;
	/**
	 * 付款方式（2为支付宝，1为微信）
	 */
	int payType = 2;
	/**
	 * Overwritten from the couponId extra in initData; an empty value is sent as 0.
	 */
	private String couponId = "";

	/**
	 * 提交订单
	 * 
	 * @param json
	 *            订单参数转化成的JSON数据
	 */
	private void submitOrder(String json) {
		dialog.show();
		LogUtils.e("订单：", json);
		// Tag 1 routes the reply to case 1 in requestJsonObject or Error, where the loading dialog
		// shown above is dismissed.
		ApiRequest.commitOrder(this, 1, UserUtils.getToken(mActivity), json);
	}

	/**
	 * 请求出错提示
	 */
	@Override
	public void Error(String e, int tag) {
		LogUtils.e("错误：" + e);
		// Re-enabled for any error tag so the user can retry after a failed submission.
		commitButton.setClickable(true);
		switch (tag) {
		case 1:// 提交订单请求
			dialog.dismiss();
			ToastUtils.toast(mActivity, "提交订单失败");
			break;
		}
	}

	/**
	 * 布局文件加载
	 */
	@Override
	protected void initLayout() {
		setContentView(R.layout.clean_account_activity_layout);
		setTitleText("订单结算");
		setOnback(this);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		alipayCheck = (CheckBox) findViewById(R.id.check_clean_account_alipay);
		wechatCheck = (CheckBox) findViewById(R.id.check_clean_account_wetchat);
		commitButton = (BrandButton) findViewById(R.id.btn_clean_account_commit);
		remarkEdit = (BrandEditText) findViewById(R.id.edit_clean_account_remark);
		sumText = (BrandTextView) findViewById(R.id.tv_clean_account_order_sum);
		alipayCheck.setOnClickListener(this);
		wechatCheck.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		// Requires extras holding a mOrderInfoBundle parcelable; the displayed sum starts from its
		// price.
		hairdoIndent = bundle.getParcelable("mOrderInfoBundle");
		hairdoName = bundle.getString("hairdoName");
		couponId = bundle.getString("couponId");
		double sum = hairdoIndent.price;
		sumText.setText(ShareUtils.getFormat(sum));
	}

	/**
	 * 页面组建初始化
	 */
	@Override
	protected void initView() {
	}

	/**
	 * 初始胡标题
	 */
	@Override
	protected void initTitle() {
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clean_account_commit:
			// Tapping the selected box again unchecks it, so both can be empty and the choice must
			// be checked here.
			if (!alipayCheck.isChecked() && !wechatCheck.isChecked()) {
				ToastUtils.toast(this, "请选择付款方式");
			} else {
				// The amount is read back from the displayed text, so the text written by
				// ShareUtils.getFormat must parse as a float.
				money = Float.parseFloat(sumText.getText().toString());
				hairdoIndent.price = money;
				hairdoIndent.payType = payType;
				hairdoIndent.remark = remarkEdit.getText().toString();
				if ("".equals(couponId)) {
					couponId = "0";
				}
				hairdoIndent.couponId = couponId;
				submitOrder(new Gson().toJson(hairdoIndent));
				// The order is marked as submitted and the button disabled until a failure
				// callback re-enables it, which blocks duplicate orders.
				isSubmin = true;
				commitButton.setClickable(false);
			}
			break;
		case R.id.check_clean_account_alipay:
			// Unchecking a box leaves payType at its previous value.
			if (alipayCheck.isChecked()) {
				wechatCheck.setChecked(false);
				payType = 2;
			}
			break;
		case R.id.check_clean_account_wetchat:
			if (wechatCheck.isChecked()) {
				alipayCheck.setChecked(false);
				payType = wechatType;
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (requestTask != null) {
			requestTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * 重写OnResume
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume; once a WeChat order has been submitted, returning to this screen
		// opens the order info screen with isSucceed 2.
		if (isSubmin && payType == wechatType) {
			Intent intent = new Intent(this, HairdoIndnetInfoActivity.class);
			intent.putExtra("isSucceed", 2);
			startActivity(intent);
		}
	}

	/**
	 * 网络请求成功返回的数据
	 */
	@Override
	public void requestJsonObject(String json, int type) {
		switch (type) {
		case 1:// 提交订单
			LogUtils.e("提交订单：" + json);
			dialog.dismiss();
			// A null body is handled like a failed submission.
			if (json == null) {
				commitButton.setClickable(true);
				ToastUtils.toast(mActivity, "提交订单失败");
				return;
			}
			// jsonInt is given 0 as the default when code is missing.
			int responseCode = JsonUtils.jsonInt(json, "code", 0);
			if (responseCode == ResultCode.SUCCESS) {
				String dataResult = JsonUtils.jsonString(json, "result");
				Gson gson = new Gson();
				HairdoIndentResult hairdoIndentResult = gson.fromJson(
						dataResult, HairdoIndentResult.class);
				hairdoIndentResult.hairdoName = hairdoName;
				HairdoIndentHolder
						.setHairdoIndentResultEntity(hairdoIndentResult);
				// The amount is rounded to cents: 29.9 becomes 2990, and price is reset to
				// 2990/100f, or 29.9. PayUtils takes the cent value, while OnlinePay receives the
				// float money.
				int pay_money = Math.round(money * 100);
				hairdoIndentResult.price = (pay_money / 100f);
				if (payType == wechatType) {
					PayUtils payUtils = new PayUtils(this);
					payUtils.pay(pay_money, hairdoIndentResult.orderId);
				} else {
					new OnlinePay(this, hairdoIndentResult.orderId, money,
							new OnlinePayListener(this));
				}
			} else {
				commitButton.setClickable(true);
				String msg = JsonUtils.jsonString(json, "message");
				if (msg != null && msg.length() > 0) {
					ToastUtils.toast(this, msg);
				} else {
					ToastUtils.toast(mActivity, "提交订单失败");
				}
			}
			break;
		}
	}

	/**
	 * 设置返回按钮事件
	 */
	@Override
	public void setOnback(Activity mActivity) {
		ImageView Img_back = (ImageView) findViewById(R.id.img_title_back);
		if (Img_back != null) {
			// The override makes the back button use CleanAccountBackListener bound to this screen
			// instead of the base listener.
			Img_back.setOnClickListener(new CleanAccountBackListener(this));
		}
	}
}
