/*
 * Holds the LayoutParams object it is given and writes alpha 1 back to the activity's window when
 * the popup closes.
 */
package com.cyvirex.android.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 日期弹窗关闭时把窗口的透明度恢复为不透明。
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final NewCouponActivity activity;
	private final WindowManager.LayoutParams params;

	PopupDismissListener(NewCouponActivity activity, WindowManager.LayoutParams params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onDismiss() {
		params.alpha = 1f;
		// Changing the params alone does not affect the window; setAttributes applies them.
		activity.getWindow().setAttributes(params);
	}
}
