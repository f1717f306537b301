/*
 * Edits the Editable in place from afterTextChanged, which fires the watcher again, so each fix is
 * finished by the next pass.
 */
package com.cyvirex.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 洗剪吹价格输入：只留两位小数（如 "12.345" 改为 "12.34"），开头的 "." 补成 "0."。
 */
class PriceTextWatcher implements TextWatcher {
	private final RegisterSecondStepActivity activity;

	PriceTextWatcher(RegisterSecondStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		if (text.startsWith(".")) {
			// Returns at once, because the insertion re-enters this method. There ".567", now
			// "0.567", is trimmed to "0.56".
			s.insert(0, "0");
			return;
		}
		int dot = text.indexOf('.');
		// Counts the digits after the first dot. For "12.345", dot is 2 and the length is 6,
		// giving 3 digits, so delete(5, 6) leaves "12.34".
		if (dot >= 0 && text.length() - dot - 1 > 2) {
			s.delete(dot + 3, text.length());
		}
	}
}
