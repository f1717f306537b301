/*
 * Makes three checkboxes behave like radio buttons.
 */
package com.cyvirex.android.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * 收入账号的三个复选框（支付宝、微信、银行卡）当单选用：点中的勾上，另外两个取消。
 */
class CheckBoxClickListener2 implements View.OnClickListener {
	private final MenuCollectionAccountActivity activity;
	private final CheckBox[] boxes;
	/**
	 * The box fixed at construction counts as the click, not the view passed to onClick.
	 */
	private final CheckBox clicked;

	CheckBoxClickListener2(MenuCollectionAccountActivity activity, CheckBox alipay, CheckBox wechat, CheckBox bank,
			CheckBox clicked) {
		this.activity = activity;
		this.boxes = new CheckBox[] { alipay, wechat, bank };
		this.clicked = clicked;
	}

	@Override
	public void onClick(View v) {
		for (CheckBox box : boxes) {
			// Clicking a box that was already checked unchecks it first, and this loop checks it
			// again, so one box always stays checked.
			box.setChecked(box == clicked);
		}
	}
}
