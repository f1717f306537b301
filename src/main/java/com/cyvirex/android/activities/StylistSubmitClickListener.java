/*
 * Holds the four input fields of the stylist confirm screen and, on a tap, passes their trimmed
 * text to the activity's static submitApply in a fixed order: salon name, address, mobile, salon
 * phone.
 */
package com.cyvirex.android.activities;

import android.view.View;
import android.widget.EditText;

/** Hands the salon fields to RegisterStylistConfirmActivity.submitApply. */
class StylistSubmitClickListener implements View.OnClickListener {

	private final RegisterStylistConfirmActivity activity;
	private final EditText salonNameEdit;
	private final EditText addressEdit;
	private final EditText mobileEdit;
	private final EditText salonPhoneEdit;

	StylistSubmitClickListener(RegisterStylistConfirmActivity activity, EditText salonNameEdit,
			EditText addressEdit, EditText mobileEdit, EditText salonPhoneEdit) {
		this.activity = activity;
		this.salonNameEdit = salonNameEdit;
		this.addressEdit = addressEdit;
		this.mobileEdit = mobileEdit;
		this.salonPhoneEdit = salonPhoneEdit;
	}

	@Override
	public void onClick(View v) {
		// Text is read at click time, so it reflects the latest edits, and trimming makes a blank
		// field arrive as an empty string.
		RegisterStylistConfirmActivity.submitApply(activity,
				salonNameEdit.getText().toString().trim(), addressEdit.getText().toString().trim(),
				mobileEdit.getText().toString().trim(), salonPhoneEdit.getText().toString().trim());
	}
}
