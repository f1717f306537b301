package com.cyvirex.android.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** A tap anywhere in the text box frame puts the cursor at the end of the text. */
class KeywordBoxClickListener implements View.OnClickListener {

	private final PublishWorkActivity activity;
	private final EditText editText;

	KeywordBoxClickListener(PublishWorkActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		editText.requestFocus();
		editText.setSelection(editText.getText().length());
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, 0);
		}
	}
}
