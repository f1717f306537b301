package com.cyvirex.android.widget.banner;

import android.content.Context;
import android.view.View;

/**
 * One page of a ConvenientBanner: builds the page's view once, then shows one item in it.
 */
public interface Holder<T> {
	View createView(Context context);

	void UpdateUI(Context context, int position, T data);
}
