/*
 * Watches the title field and restores the original-work prefix whenever it disappears while the
 * work is marked original. The other two callbacks do nothing.
 */
package com.cyvirex.android.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** While the post is marked original, the "#原创作品# " prefix cannot be edited away. */
class TitlePrefixWatcher implements TextWatcher {

	private final PublishWorkActivity activity;
	private final EditText editText;

	TitlePrefixWatcher(PublishWorkActivity activity, EditText editText) {
		this.activity = activity;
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
		// Only isOriginal 1 guards the prefix, and the test is contains, so the prefix anywhere in
		// the text satisfies it.
		if (activity.publishWork.getIsOriginal() == 1 && !s.toString().contains("#原创作品# ")) {
			PublishWorkActivity.togglePrefix(editText, true);
		}
	}
}
