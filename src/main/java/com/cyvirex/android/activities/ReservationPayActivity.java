/*
 * Shows a reservation's order from the intent extras and starts an OnlinePay payment for its id
 * and amount. OnlinePay reports back through getSubmit. Success sets RESULT_OK and closes the
 * screen. Failure keeps the screen open so pay can be pressed again.
 */
package com.cyvirex.android.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.pay.OnlinePay;
import com.cyvirex.android.util.ToastUtils;

/**
 * Pays a created reservation (AppEntries.ACTION_RESERVATION_PAY, extras ENTRY_RESERVATION_PAY_*)
 * through Alipay: shows the order, and "pay" hands it to the cashier. Paid closes the screen
 * (RESULT_OK); anything else keeps it open to try again.
 */
public class ReservationPayActivity extends BaseActivity implements OnlinePay.onlinePayCallBack {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservation_pay);
		setTopBarTitle("支付预约");
		// A missing id or amount reads as 0. The order is still shown and can still be submitted
		// with those zeros.
		final int id = getIntent().getIntExtra(ENTRY_RESERVATION_PAY_ID, 0);
		final int amount = getIntent().getIntExtra(ENTRY_RESERVATION_PAY_AMOUNT, 0);
		((TextView) findViewById(R.id.pay_barber)).setText(getIntent().getStringExtra(ENTRY_RESERVATION_PAY_BARBER));
		((TextView) findViewById(R.id.pay_service)).setText(getIntent().getStringExtra(ENTRY_RESERVATION_PAY_HAIR_CUT));
		((TextView) findViewById(R.id.pay_time)).setText(getIntent().getStringExtra(ENTRY_RESERVATION_PAY_DATE) + " "
				+ getIntent().getStringExtra(ENTRY_RESERVATION_PAY_TIME));
		((TextView) findViewById(R.id.pay_address)).setText(getIntent().getStringExtra(ENTRY_RESERVATION_PAY_ADDRESS));
		((TextView) findViewById(R.id.pay_amount)).setText("¥" + amount);
		findViewById(R.id.pay_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap starts a new OnlinePay with this activity as its callback. The id is
				// sent as text and the amount as the integer shown.
				new OnlinePay(ReservationPayActivity.this, String.valueOf(id), amount, ReservationPayActivity.this);
			}
		});
	}

	@Override
	public void getSubmit(boolean isSuc) {
		// Only success closes the screen. The caller sees RESULT_OK.
		if (isSuc) {
			ToastUtils.show("支付成功");
			setResult(RESULT_OK);
			finish();
		} else {
			// A failed or unfinished payment leaves the order on screen for another try.
			ToastUtils.show("支付未完成");
		}
	}
}
