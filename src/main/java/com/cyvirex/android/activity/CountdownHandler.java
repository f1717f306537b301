/*
 * Runs the send-code countdown, one message a second, until the counter drops below 1.
 */
package com.cyvirex.android.activity;

import android.os.Handler;
import android.os.Message;

import com.cyvirex.android.R;

/**
 * 注册页发送验证码后的倒计时：每秒减一并显示剩余秒数，到 0 后恢复按钮的样子、可点和文字。
 */
class CountdownHandler extends Handler {
	private final RegisteredAccountActivity activity;

	CountdownHandler(RegisteredAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.countdown < 1) {
			activity.verCodeBtn.setBackgroundResource(R.drawable.secondary_corners_bg);
			activity.verCodeBtn.setClickable(true);
			activity.verCodeBtn.setText(R.string.regist_send);
		} else {
			// Starting from 3, the button shows 2, then 1, then 0; the next message finds 0 and
			// restores the button.
			activity.countdown--;
			activity.verCodeBtn.setText("正在发送（" + activity.countdown + "）");
			// The same message code is reposted each time, so the loop ends only through the
			// branch above.
			sendEmptyMessageDelayed(msg.what, 1000);
		}
	}
}
