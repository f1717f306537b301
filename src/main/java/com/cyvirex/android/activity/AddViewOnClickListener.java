/*
 * Holds one product tag's views and product list, and on click passes them to the shared adapter,
 * which does the work of listing the sub-products.
 */
package com.cyvirex.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.android.entity.HairdoServicePointEntity.ServicePointProduct;

import java.util.List;

/**
 * 服务店的产品标签：点哪个就在下方列出它的子产品。
 */
class AddViewOnClickListener implements View.OnClickListener {
	private final HairdoServicePointActivity.ServicePointAdapter adapter;
	private final LinearLayout addViewLayout;
	private final TextView textView;
	private final List<ServicePointProduct> productContent;

	AddViewOnClickListener(HairdoServicePointActivity.ServicePointAdapter adapter, LinearLayout addViewLayout,
			TextView textView, List<ServicePointProduct> productContent) {
		this.adapter = adapter;
		this.addViewLayout = addViewLayout;
		this.textView = textView;
		this.productContent = productContent;
	}

	@Override
	public void onClick(View v) {
		// The layout, text view and list are the ones captured when this tag was bound, so each
		// tag's listener only acts on its own row.
		adapter.initOnclick(addViewLayout, textView, productContent);
	}
}
