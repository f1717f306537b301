/*
 * Stand-in for EaseUI's com.easemob.easeui.ui.EaseBaseActivity (served by no registry): the
 * FragmentActivity the chat screens extend. A tap outside a text field closes the soft keyboard.
 */
package com.easemob.easeui.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

public class EaseBaseActivity extends FragmentActivity {

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}
}
