package com.cyvirex.android.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Back button of a top bar that also has an action: the screen holds input, so the keyboard is
 * hidden before it closes.
 */
class DualButtonListener implements View.OnClickListener {

	private final BaseActivity activity;

	DualButtonListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		activity.finish();
	}
}
