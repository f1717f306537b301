/*
 * Handles the keyboard's search action or a hardware Enter press, then runs a fresh page-1 search
 * on the typed keyword without touching the loading flag.
 */
package com.cyvirex.android.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 搜索框键盘上的“搜索”：收起键盘，按输入的关键字从第一页搜索。
 */
class SearchActionListener implements TextView.OnEditorActionListener {
	private final HomePageSearchActivity activity;

	SearchActionListener(HomePageSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// event is null for plain IME actions. Only key-down counts, so one Enter press searches
		// once.
		boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN;
		// Returning false leaves other actions to the default handling.
		if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
			return false;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		activity.keyword = activity.searchEdit.getText().toString();
		activity.pageIndex = 1;
		activity.searchHairstyles(activity.pageIndex);
		// Returning true marks the action as consumed.
		return true;
	}
}
