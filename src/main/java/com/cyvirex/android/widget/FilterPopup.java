/*
 * Shows string options in a focusable popup of a given width, dropped below a RadioButton. The
 * constructor already shows the window, so the listener goes in afterwards through the chainable
 * setter.
 */
package com.cyvirex.android.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.cyvirex.android.R;

import java.util.ArrayList;

/**
 * 筛选弹窗：drops down under its filter tab, as wide as the tab, with one row per option. Picking
 * a row closes the popup and hands the row's index and text to the listener.
 */
public class FilterPopup extends PopupWindow implements AdapterView.OnItemClickListener {

	public interface OnFilterItemClickListener {
		void onFilterItemClick(int position, String text);
	}

	private ArrayList<String> items;
	private OnFilterItemClickListener listener;

	public FilterPopup(Context context, RadioButton anchor, ArrayList<String> items, int itemWidth) {
		// Width is the caller's itemWidth in pixels, height wraps the rows, and the final true
		// makes the window focusable.
		super(LayoutInflater.from(context).inflate(R.layout.filter_popup, null), itemWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.items = items;
		// A transparent background together with outside touch lets a tap outside the window close
		// it.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		ListView listView = (ListView) getContentView().findViewById(R.id.lv_filter);
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.list_picker_item, R.id.tv_picker_item, items));
		listView.setOnItemClickListener(this);
		showAsDropDown(anchor);
	}

	public FilterPopup setOnFilterItemClick(OnFilterItemClickListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The popup closes before the listener runs, and with no listener set a pick only closes
		// it. The text comes from the same list the adapter shows, so position 2 of [a, b, c]
		// passes "c".
		dismiss();
		if (listener != null) {
			listener.onFilterItemClick(position, items.get(position));
		}
	}
}
