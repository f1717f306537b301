/*
 * Shows a hairdressing order's details after payment and switches the screen between a paid and a
 * failed state. The text views are filled from the order held in HairdoIndentHolder. Intent extras
 * pick the state: when alipay_flag is true, alipay_pay_flag 0 means paid and 1 means failed;
 * otherwise isSucceed equal to 1 means paid. When a non-Alipay payment fails and the order carries
 * a coupon, a restore-coupon request is sent, and its reply arrives through the ResponseListener
 * callbacks. The back key and the home buttons open HomeActivity.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.HairdoIndentHolder;
import com.cyvirex.android.entity.HairdoIndentResult;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ShareUtils;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 美发订单详情
 */
public class HairdoIndnetInfoActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	/**
	 * Used only as the default for alipay_pay_flag, so a missing extra is treated as a failed
	 * Alipay payment.
	 */
	private static final int ALIPAY_PAY_CODE = 1;
	/**
	 * Request code for the restore-coupon call; the callbacks receive it but never check it.
	 */
	private static final int RESTORE_COUPON_CODE = 2;
	private TextView orderIdText;
	private TextView nameText;
	private TextView phoneText;
	private TextView hairdoNameText;
	private TextView workNameText;
	private TextView dutyTimeText;
	private TextView payModeText;
	private TextView priceText;
	private RelativeLayout paySucceedLayout;
	private RelativeLayout payFailLayout;
	private LinearLayout succeedHomeLayout;
	private LinearLayout failHomeLayout;
	private ImageView payStateImage;
	private Intent intent;
	/**
	 * Defaults to 2 when the extra is missing, and any value other than 1 counts as failure.
	 */
	private int succeedFlag;
	private boolean alipayFlag;
	private int alipayPayFlag;
	private IWXAPI wxApi;

	@Override
	protected void initLayout() {
		setContentView(R.layout.hairdo_indent_info_activity);
		setOnback(this);
		intent = getIntent();
		alipayFlag = intent.getBooleanExtra("alipay_flag", false);
		alipayPayFlag = intent.getIntExtra("alipay_pay_flag", ALIPAY_PAY_CODE);
		succeedFlag = intent.getIntExtra("isSucceed", 2);
	}

	@Override
	protected void initData() {
		findViewById(R.id.img_title_back).setVisibility(View.GONE);
		orderIdText = (TextView) findViewById(R.id.et_member_cashorcard_table_number);
		nameText = (TextView) findViewById(R.id.tv_member_cashorcard_name);
		phoneText = (TextView) findViewById(R.id.tv_member_cashorcard_phone);
		hairdoNameText = (TextView) findViewById(R.id.tv_member_cashorcard_hairdoName);
		workNameText = (TextView) findViewById(R.id.tv_consumption_workName);
		payModeText = (TextView) findViewById(R.id.tv_consumption_payMode);
		priceText = (TextView) findViewById(R.id.tv_spa_money_cashorcard_info);
		dutyTimeText = (TextView) findViewById(R.id.tv_member_cashorcard_time);
		payStateImage = (ImageView) findViewById(R.id.iv_pay_state);
		paySucceedLayout = (RelativeLayout) findViewById(R.id.rl_pay_succeed);
		succeedHomeLayout = (LinearLayout) findViewById(R.id.ll_indent_succeed_home);
		payFailLayout = (RelativeLayout) findViewById(R.id.rl_pay_fall);
		failHomeLayout = (LinearLayout) findViewById(R.id.ll_indent_fail_home);
		succeedHomeLayout.setOnClickListener(this);
		failHomeLayout.setOnClickListener(this);
		findViewById(R.id.tv_indent_info).setOnClickListener(this);
		findViewById(R.id.tv_indent_return_home).setOnClickListener(this);
		// The Alipay result is applied here, and initView and initTitle skip their own state
		// choice when alipayFlag is set.
		if (alipayFlag) {
			payModeText.setText("支付宝支付");
			LogUtils.e("alipay_pay_flag:" + alipayPayFlag);
			// A flag other than 0 or 1 leaves both result layouts as this method found them.
			if (alipayPayFlag == 0) {
				isSucceed(true);
			} else if (alipayPayFlag == 1) {
				isSucceed(false);
			}
		}
	}

	@Override
	protected void initView() {
		HairdoIndentResult result = HairdoIndentHolder
				.getHairdoIndentResultEntity();
		if (result != null) {
			orderIdText.setText(result.orderId);
			nameText.setText(result.userName);
			phoneText.setText(String.valueOf(result.phone));
			hairdoNameText.setText(result.hairdoName);

			if (result.projects != null) {
				StringBuffer fbuff = new StringBuffer();
				// For projects "Cut" and "Dye" the buffer becomes "Cut Dye " and trim() removes
				// the trailing space.
				for (int i = 0; i < result.projects.size(); i++) {
					fbuff.append(result.projects.get(i).projectName + " ");
				}
				workNameText.setText(fbuff.toString().trim());
			}
			dutyTimeText.setText(ShareUtils.getDate(result.dutyTime));
			priceText.setText(String.valueOf(result.price));
			// A payType of 1 gives the WeChat label; every other value gives the Alipay label.
			if (result.payType == 1) {
				payModeText.setText("微信支付");
			} else {
				payModeText.setText("支付宝");
			}
			if (!alipayFlag) {
				if (succeedFlag == 1) {
					isSucceed(true);
				} else {
					isSucceed(false);
					// A couponId of 0 means the order used no coupon, so there is nothing to
					// restore.
					if (result.couponId != 0) {
						restoreCoupon(result.couponId, result.orderId);
					}
				}
			}
		}
	}

	private void restoreCoupon(long couponId, String orderId) {
		// Both callbacks dismiss this dialog, whether the request succeeds or fails.
		dialog.show();
		ApiRequest.restoreCoupon(this, RESTORE_COUPON_CODE, UserUtils.getToken(mActivity), couponId + "", orderId);
	}

	@Override
	protected void initTitle() {
		// Chooses the state without reading the holder, so the paid or failed view appears even
		// when initView finds no order.
		if (!alipayFlag) {
			if (succeedFlag == 1) {
				isSucceed(true);
			} else {
				isSucceed(false);
			}
		}
	}

	/**
	 * Only the failure branch shows a toast, which directs the user to their orders to continue
	 * paying.
	 */
	public void isSucceed(boolean succeed) {
		if (succeed) {
			paySucceedLayout.setVisibility(View.VISIBLE);
			succeedHomeLayout.setVisibility(View.VISIBLE);
			payFailLayout.setVisibility(View.GONE);
			failHomeLayout.setVisibility(View.GONE);
			payStateImage.setImageResource(R.drawable.sendmembercards_success);
			setTitleText("完成支付");
		} else {
			payFailLayout.setVisibility(View.VISIBLE);
			paySucceedLayout.setVisibility(View.GONE);
			// In the failure branch, failHomeLayout keeps whatever visibility it already had.
			succeedHomeLayout.setVisibility(View.VISIBLE);
			payStateImage.setImageResource(R.drawable.ic_pay_fall);
			setTitleText("支付失败");
			ToastUtils.toast(this, "请至我的订单继续支付");
		}
	}

	@Override
	public void onClick(View v) {
		// Only two ids lead anywhere; the other registered views fall through to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.tv_indent_return_home:
			intent = new Intent(this, HomeActivity.class);
			startActivity(intent);

			break;
		case R.id.ll_indent_succeed_home:
			intent = new Intent(this, HomeActivity.class);
			startActivity(intent);

			break;

		default:
			break;
		}
	}

	@Override
	public void Error(String error, int requestCode) {
		dialog.dismiss();
		ToastUtils.toast(this, "优惠券恢复失败");
	}

	@Override
	public void requestJsonObject(String jsonObject, int requestCode) {
		dialog.dismiss();
		if (jsonObject != null) {
			int codeString = JsonUtils.jsonInt(jsonObject, "code", 0);
			// Any code other than SUCCESS, including the default 0 when "code" is absent, means the
			// coupon was not restored.
			if (codeString != ResultCode.SUCCESS) {
				ToastUtils.toast(this, "优惠券恢复失败");
			}
		} else {
			// With a null reply, the holder is read but its result is not used before the failure
			// toast.
			HairdoIndentHolder.getHairdoIndentResultEntity();
			ToastUtils.toast(this, "优惠券恢复失败");
		}
	}

	@Override
	public void onBackPressed() {
		intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
	}
}
