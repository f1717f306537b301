/*
 * Shows a date picker seeded from the first eight characters of a yyyyMMddHHmmss string and, when
 * the confirm button is pressed, writes the chosen day into the target EditText as yyyy-MM-dd.
 * Both buttons go through the same onClick, which closes the popup in either case.
 */
package com.cyvirex.android.timepicker;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cyvirex.android.R;

/**
 * 日期选择弹窗：a date picker starting at the given time (yyyyMMddHHmmss); confirming writes the
 * picked day into the target field as yyyy-MM-dd. The caller places and shows the popup.
 */
public class DatePickerPopup extends PopupWindow implements View.OnClickListener {

	private EditText target;
	private DatePicker datePicker;

	public DatePickerPopup(EditText target, Activity activity, String startTime) {
		// The last argument makes the popup focusable, so it takes input while it is shown.
		super(LayoutInflater.from(activity).inflate(R.layout.date_picker_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.target = target;
		// A transparent background keeps the layout's own look, and PopupWindow needs a background
		// set before outside touches and the back key dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));
		View root = getContentView();
		datePicker = (DatePicker) root.findViewById(R.id.dp_date_picker);
		// startTime must have at least eight digits; a shorter or non-numeric string throws here.
		// The month is zero-based in DatePicker, so the digits "07" become 6.
		datePicker.updateDate(Integer.parseInt(startTime.substring(0, 4)),
				Integer.parseInt(startTime.substring(4, 6)) - 1, Integer.parseInt(startTime.substring(6, 8)));
		root.findViewById(R.id.btn_date_picker_cancel).setOnClickListener(this);
		root.findViewById(R.id.btn_date_picker_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_date_picker_sure) {
			// The month is turned back to one-based and zero-padded, so index 0 is written as
			// "01".
			target.setText(String.format("%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1,
					datePicker.getDayOfMonth()));
		}
		dismiss();
	}
}
