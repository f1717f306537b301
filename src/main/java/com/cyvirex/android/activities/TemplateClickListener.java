/*
 * Copies the tapped template into the evaluation field, replacing whatever was typed.
 */
package com.cyvirex.android.activities;

import android.view.View;
import android.widget.AdapterView;

/** A tapped template becomes the evaluation text. */
class TemplateClickListener implements AdapterView.OnItemClickListener {

	private final EvaluateDetailActivity activity;

	TemplateClickListener(EvaluateDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String template = (String) parent.getItemAtPosition(position);
		activity.contentEdit.setText(template);
		// Puts the cursor after the last character so that further typing extends the template.
		activity.contentEdit.setSelection(template.length());
	}
}
