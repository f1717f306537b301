/*
 * Adapter that reads the templates from the activity's reservation controller on every call
 * instead of keeping its own copy, so a changed controller list shows once the view is notified.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The reply templates the server offers for an evaluation, one short text per cell. */
class TemplateAdapter extends BaseAdapter {

	private final EvaluateDetailActivity activity;
	private final Context context;

	TemplateAdapter(EvaluateDetailActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	private List<String> templates() {
		return activity.reservationController.getTemplates();
	}

	@Override
	public int getCount() {
		// A null template list counts as empty.
		return templates() == null ? 0 : templates().size();
	}

	@Override
	public Object getItem(int position) {
		return templates().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are plain TextViews created in code; a recycled one is reused with its padding (8
		// pixels per side) and text reset on each bind.
		TextView text = convertView != null ? (TextView) convertView : new TextView(context);
		text.setPadding(8, 8, 8, 8);
		text.setText(templates().get(position));
		return text;
	}
}
