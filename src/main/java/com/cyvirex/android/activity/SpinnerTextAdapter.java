/*
 * Takes its count from items through ArrayAdapter, but its text from texts at the same position,
 * so texts must be at least as long as items. Collapsed views reuse convertView and the given
 * layout, while drop-down rows are inflated fresh from spinner_item_text each time. Both layouts
 * must contain a TextView with id text1.
 */
package com.cyvirex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvirex.android.R;

import java.util.List;

/**
 * Spinner 文本适配器（下列各页的下拉框共用）：收起时用给定布局显示选中项文字，下拉时每行用
 * spinner_item_text 显示 texts 中的文字。给定 spinner 时，收起的视图只给选中项填字。
 */
class SpinnerTextAdapter extends ArrayAdapter<String> {
	private final Activity owner;
	private final int resource;
	private final List<String> texts;
	private final Spinner spinner;

	SpinnerTextAdapter(Activity owner, Context context, int resource, List<String> items, List<String> texts,
			Spinner spinner) {
		// items sets the list size, and resource is also used as the collapsed layout.
		super(context, resource, items);
		this.owner = owner;
		this.resource = resource;
		this.texts = texts;
		this.spinner = spinner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(owner).inflate(resource, parent, false);
		}
		// With a spinner given, a position that is not selected leaves any reused view's text
		// unchanged.
		if (spinner == null || spinner.getSelectedItemPosition() == position) {
			((TextView) convertView.findViewById(R.id.text1)).setText(texts.get(position));
		}
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so no drop-down row is reused.
		convertView = LayoutInflater.from(owner).inflate(R.layout.spinner_item_text, parent, false);
		((TextView) convertView.findViewById(R.id.text1)).setText(texts.get(position));
		return convertView;
	}
}
