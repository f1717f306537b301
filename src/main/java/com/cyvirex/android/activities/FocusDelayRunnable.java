package com.cyvirex.android.activities;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Focuses the field once the layout is up and opens the keyboard on it. */
class FocusDelayRunnable implements Runnable {

	private final LoginEmailActivity activity;
	private final EditText editText;

	FocusDelayRunnable(LoginEmailActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, 0);
		}
	}
}
