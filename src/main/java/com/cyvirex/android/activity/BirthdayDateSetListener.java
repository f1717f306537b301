/*
 * Checks a picked birthday against today's date and, when it is not later, shows the date and its
 * sign.
 */
package com.cyvirex.android.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.cyvirex.android.utils.ToastUtils;

import java.util.Locale;

/**
 * 生日选择：不能晚于今天（today 为 yyyy-MM-dd）；选定后填生日并按月日算出星座。
 */
class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	private final MenuPersonalDataActivity2 activity;
	private final String today;

	BirthdayDateSetListener(MenuPersonalDataActivity2 activity, String today) {
		this.activity = activity;
		this.today = today;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months start at 0, hence the +1: March arrives as 2 and is written "03".
		String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
		// Plain string comparison is enough because both strings are zero-padded year-month-day,
		// so text order matches date order.
		if (date.compareTo(today) > 0) {
			ToastUtils.toast(activity, "生日不能晚于今天");
			return;
		}
		activity.birthdayView.setText(date);
		activity.constellationView.setText(activity.getZodiacSign(monthOfYear + 1, dayOfMonth));
	}
}
