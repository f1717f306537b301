package com.cyvirex.android.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.cyvirex.android.R;

/**
 * "Original work" box of a stylist's post: checked, the hair options open with their defaults and
 * the text gets the original prefix; unchecked, both go away.
 */
class OriginalCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final PublishWorkActivity activity;
	private final CheckBox checkBox;
	private final View optionsView;
	private final EditText contentEdit;

	OriginalCheckListener(PublishWorkActivity activity, CheckBox checkBox, View optionsView, EditText contentEdit) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.optionsView = optionsView;
		this.contentEdit = contentEdit;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.publishWork.setDefaultValueForBarberOriginalWork();
			optionsView.setVisibility(View.VISIBLE);
			checkBox.setTextColor(activity.getResources().getColor(R.color.orange_text_color));
		} else {
			activity.publishWork.reSetDefaultValueForBarberOriginalWork();
			optionsView.setVisibility(View.GONE);
			checkBox.setTextColor(activity.getResources().getColor(R.color.black_text_color));
		}
		PublishWorkActivity.togglePrefix(contentEdit, isChecked);
	}
}
