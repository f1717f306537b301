/*
 * Strips characters from a BrandFilterImgEditText's text after each edit, using that class's
 * containsEmoji test on each char on its own.
 */
package com.cyvirex.android.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 去掉输入框里的表情：输入后若含有表情（代理对字符），把这些字符删掉，其余文字保留。
 */
class EmojiInputWatcher implements TextWatcher {
	private final BrandFilterImgEditText editText;

	EmojiInputWatcher(BrandFilterImgEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The whole-text test comes first, so the replace below, which fires the text watchers
		// again, finds nothing on that second pass and the cycle stops.
		if (!BrandFilterImgEditText.containsEmoji(s.toString())) {
			return;
		}
		StringBuilder kept = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			if (!BrandFilterImgEditText.containsEmoji(String.valueOf(s.charAt(i)))) {
				kept.append(s.charAt(i));
			}
		}
		s.replace(0, s.length(), kept);
	}
}
