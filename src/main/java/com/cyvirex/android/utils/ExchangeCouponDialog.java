package com.cyvirex.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyvirex.android.R;

/**
 * 兑换优惠券对话框：shows itself with a field for the exchange code and sure / cancel buttons; the
 * screen sets what the buttons do and closes it through setOnRefundDismiss.
 */
public class ExchangeCouponDialog extends Dialog {

	private EditText codeEdit;
	private Button sureBtn;
	private Button cancelBtn;

	public ExchangeCouponDialog(Activity activity) {
		super(activity, R.style.MyDialogTransparent);
		setContentView(R.layout.exchange_coupon_dialog);
		codeEdit = (EditText) findViewById(R.id.et_exchange_coupon_code);
		sureBtn = (Button) findViewById(R.id.btn_exchange_coupon_sure);
		cancelBtn = (Button) findViewById(R.id.btn_exchange_coupon_cancel);
		show();
	}

	/** The code typed, trimmed. */
	public String getCouponText() {
		return codeEdit.getText().toString().trim();
	}

	public void setBtnSureEnable(boolean enable) {
		sureBtn.setEnabled(enable);
	}

	public void setOnRefundSure(View.OnClickListener listener) {
		sureBtn.setOnClickListener(listener);
	}

	public void setOnRefundCancel(View.OnClickListener listener) {
		cancelBtn.setOnClickListener(listener);
	}

	public void setOnRefundDismiss() {
		dismiss();
	}
}
