/*
 * Drives a countdown on a button: every tick disables it and shows the whole seconds left, and
 * when the count ends it restores the original label and re-enables it.
 */
package com.cyvirex.android.views;

import android.os.CountDownTimer;
import android.widget.Button;

public class SMSCodeTimer extends CountDownTimer {

	private Button codeBtn;
	private int type;

	public SMSCodeTimer(long millisInFuture, long countDownInterval,
			Button codeBtn, int type) {
		super(millisInFuture, countDownInterval);
		this.codeBtn = codeBtn;
		this.type = type;
	}

	@Override
	public void onFinish() {
		setFinishView();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		setTrickView(millisUntilFinished);
	}

	public void setFinishView() {
		codeBtn.setText("获取验证码");
		codeBtn.setEnabled(true);
	}

	public void setTrickView(long millisUntilFinished) {
		codeBtn.setEnabled(false);
		// Integer division truncates the remainder, so 59,999 ms left shows as 59 seconds.
		codeBtn.setText(millisUntilFinished / 1000 + "秒");
	}
}
