/*
 * Shows a two-wheel hour picker as soon as it is constructed. On confirm, it checks that the end
 * hour is later than the start before passing a formatted range to the listener. Cancel, or a
 * valid confirm, closes the dialog.
 */
package com.cyvirex.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.cyvirex.android.R;
import com.cyvirex.android.utils.ToastUtils;

/**
 * 工作时间选择对话框：shows itself with a start hour and an end hour; confirming hands the
 * listener the hours as "HH:00-HH:00". The end must come after the start.
 */
public class WorkTimePickerDialog extends Dialog implements View.OnClickListener {

	public interface OnWorkTimePickerListener {
		void onWorkTimePicker(String workTime);
	}

	private NumberPicker startPicker;
	private NumberPicker endPicker;
	private OnWorkTimePickerListener listener;

	public WorkTimePickerDialog(Context context, OnWorkTimePickerListener listener) {
		super(context, R.style.MyDialogTransparent);
		this.listener = listener;
		setContentView(R.layout.work_time_picker_dialog);
		startPicker = (NumberPicker) findViewById(R.id.np_work_time_start);
		endPicker = (NumberPicker) findViewById(R.id.np_work_time_end);
		startPicker.setMinValue(0);
		startPicker.setMaxValue(23);
		startPicker.setValue(9);
		// End runs from 1 to 24 while start runs from 0 to 23, so a whole day of 00:00-24:00 can
		// be picked; the defaults give 09:00-21:00.
		endPicker.setMinValue(1);
		endPicker.setMaxValue(24);
		endPicker.setValue(21);
		findViewById(R.id.btn_work_time_cancel).setOnClickListener(this);
		findViewById(R.id.btn_work_time_sure).setOnClickListener(this);
		show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_work_time_sure) {
			int start = startPicker.getValue();
			int end = endPicker.getValue();
			if (end <= start) {
				ToastUtils.toast(getContext(), "结束时间需晚于开始时间");
				// Returning here keeps the dialog open so the hours can be corrected, for example
				// after start 10 and end 10.
				return;
			}
			if (listener != null) {
				listener.onWorkTimePicker(String.format("%02d:00-%02d:00", start, end));
			}
		}
		// The cancel button falls through to here without calling the listener.
		dismiss();
	}
}
