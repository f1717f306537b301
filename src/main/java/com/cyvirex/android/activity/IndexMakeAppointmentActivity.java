/*
 * Shows a one-tap booking form where the user picks sex, types an age, chooses a job and a style
 * from list pickers, and can tick four checkboxes. initData binds the views and loads the picker
 * arrays. The submit click validates the fields and shows the inherited progress dialog for a
 * fixed ten seconds, and then posts the appointment through ApiRequest. The answer comes back
 * through requestJsonObject under REQUEST_APPOINTMENT, and on success the screen opens
 * HairdoInfoActivity. The handler that holds the delayed post is cleared in onDestroy.
 */
package com.cyvirex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.entity.AppointmentResult;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.view.ListPickerDialog;
import com.cyvirex.android.widget.BrandButton;
import com.cyvirex.android.widget.BrandEditText;
import com.cyvirex.android.widget.BrandTextView;

import java.util.ArrayList;

public class IndexMakeAppointmentActivity extends BaseActivity implements
		OnClickListener, ResponseListener {

	/**
	 * Passed to ApiRequest with the booking call and matched in requestJsonObject, so responses
	 * can be routed by it.
	 */
	private static final int REQUEST_APPOINTMENT = 100;

	private BrandEditText ageEdit;
	private Spinner sexSpinner;

	BrandTextView workText;
	BrandTextView styleText;
	CheckBox checkBox1,checkBox2,checkBox3,checkBox4;

	private ArrayList<String> workNames;
	private ArrayList<String> styleNames;

	/**
	 * Holds the delayed matching runnable, which runs on the thread that built the activity, so it
	 * can touch views and the dialog directly.
	 */
	private final Handler matchingHandler = new Handler();

	@Override
	protected void initLayout() {
		setContentView(R.layout.iteration2_make_appointment_activity);
	}

	@Override
	protected void initData() {
		setTitleText("一键下单");
		setOnback(this);

		sexSpinner = (Spinner) findViewById(R.id.spinner_appointment_sex);
		ageEdit = (BrandEditText) findViewById(R.id.edit_appointment_age);
		workText = (BrandTextView) findViewById(R.id.tv_appointment_work);
		styleText = (BrandTextView) findViewById(R.id.tv_appointment_style);
		
		checkBox1 = (CheckBox) findViewById(R.id.check_appointment_1);
		checkBox2 = (CheckBox) findViewById(R.id.check_appointment_2);
		checkBox3 = (CheckBox) findViewById(R.id.check_appointment_3);
		checkBox4 = (CheckBox) findViewById(R.id.check_appointment_4);

		BrandButton button = (BrandButton) findViewById(R.id.btn_appointment_commit);

		button.setOnClickListener(this);
		workText.setOnClickListener(this);
		styleText.setOnClickListener(this);

		workNames = ResourceUtils
				.getStringArrayList(this, R.array.array_spinner_work);

		styleNames = ResourceUtils.getStringArrayList(this,
				R.array.array_spinner_style);

		initSexSpinner(sexSpinner);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initTitle() {

	}

	/**
	 * The closed spinner uses spinner_checked_text and the open list uses spinner_item_text, with
	 * both rows filled from the same sex array.
	 */
	private void initSexSpinner(final Spinner sexSpinner2) {
		final ArrayList<String> sexName = ResourceUtils.getStringArrayList(this,
				R.array.array_spinner_sex);

		ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_checked_text, sexName) {

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				// Each drop-down row is inflated fresh, and convertView is never reused, so text1
				// is always set on a new view.
				convertView = ((LayoutInflater) mActivity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.spinner_item_text, parent, false);
				TextView text = (TextView) convertView.findViewById(R.id.text1);
				text.setText(sexName.get(position));
				return convertView;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = ((LayoutInflater) mActivity
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
							.inflate(R.layout.spinner_checked_text, parent,
									false);
				}

				// Text is written only for the row at the spinner's current selection position;
				// other positions return the view unchanged.
				if (sexSpinner2.getSelectedItemPosition() == position) {
					((TextView) convertView.findViewById(R.id.text1))
							.setText(sexName.get(position));
				}

				return convertView;
			}
		};

		sexAdapter.setDropDownViewResource(R.layout.spinner_item_text);
		sexSpinner2.setAdapter(sexAdapter);
		// Both callbacks are empty, because the selection is read straight from the spinner at
		// submit time.
		sexSpinner2.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_appointment_work:
			// The picker returns the chosen string, which is written into the label on the UI
			// thread; the label text is what later gets validated and sent.
			new ListPickerDialog(this, workNames,
					new ListPickerDialog.OnIndexPickerListener() {

						@Override
						public void onIndexPicker(int index, final String text) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									workText.setText(text);
								}
							});
						}
					});
			break;
		case R.id.tv_appointment_style:
			new ListPickerDialog(this, styleNames,
					new ListPickerDialog.OnIndexPickerListener() {

						@Override
						public void onIndexPicker(int index, final String text) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									styleText.setText(text);
								}
							});
						}
					});
			break;
		case R.id.btn_appointment_commit:
			// Checks run in a fixed order, and only the first failure gets a toast; for example, a
			// chosen sex with an empty age shows only the age message, and job and style are not
			// checked. The checkboxes are never validated.
			if (sexSpinner.getSelectedItem().toString()
					.equals("请选择性别")) {
				ToastUtils.toast(this, "请选择您的性别");
			} else if ("".equals(ageEdit.getText().toString())) {
				ToastUtils.toast(this, "请输入您的年龄");
			} else if ("".equals(workText.getText().toString())) {
				ToastUtils.toast(this, "请选择您的职业");
			} else if ("".equals(styleText.getText().toString())) {
				ToastUtils.toast(this, "请选择您喜欢的时尚风格");
			}  else {
				showMatchingDialog();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Relies on the shared dialog field from BaseActivity.
	 */
	private void showMatchingDialog() {
		dialog.setMessage("系统正在为您寻找最适合您的发型师");
		dialog.show();
		
		
		// The form fields are read when this runnable fires after 10000 ms, not at click time.
		matchingHandler.postDelayed(new Runnable() {
			public void run() {
				dialog.dismiss();
				
				// Each checkbox is sent as the string "1" when ticked and "0" when not, so four
				// ticks give "1","1","1","1".
				ApiRequest.postAppointment(
						IndexMakeAppointmentActivity.this,REQUEST_APPOINTMENT, 
						UserUtils.getUserId(IndexMakeAppointmentActivity.this),
						ageEdit.getText().toString(),
						sexSpinner.getSelectedItem().toString(),
						workText.getText().toString(),
						styleText.getText().toString(),
						((checkBox1.isChecked())?1:0)+"",
						((checkBox2.isChecked())?1:0)+"",
						((checkBox3.isChecked())?1:0)+"",
						((checkBox4.isChecked())?1:0)+""
						);
			}
		}, 10000);
		
	}
	
	@Override
	public void requestJsonObject(String jsonResult, int requestCode) {
		switch (requestCode) {
		case REQUEST_APPOINTMENT:
			// A missing or unparsable code falls back to -1, which takes the network-error toast
			// branch.
			int commitABookingCode = JsonUtils.jsonInt(jsonResult, "code", -1);
			if (commitABookingCode == ResultCode.SUCCESS) {
				Gson gson = new Gson();
				// Only the "result" sub-object is parsed, and its userId becomes the target id for
				// the next screen.
				AppointmentResult appointmentResult = gson.fromJson(
						JsonUtils.jsonString(jsonResult, "result"),
						AppointmentResult.class);
				String userId = String.valueOf(appointmentResult.userId);
				goToHairdoInfo(userId);
			} else {
				ToastUtils.toast(this, "网络异常");
			}
			break;
		default:
			break;
		}
	}

	private void goToHairdoInfo(String targetId) {
		Intent intent = new Intent(this, HairdoInfoActivity.class);
		// HairdoInfoActivity receives the target id plus an appointmentSuccess flag set to true.
		intent.putExtra("targetId", targetId);
		intent.putExtra("appointmentSuccess", true);
		startActivity(intent);
	}

	/**
	 * Request errors are ignored here: no toast and no navigation.
	 */
	@Override
	public void Error(String message, int requestCode) {

	}

	@Override
	protected void onDestroy() {
		// Dropping the queued runnable stops the booking post from firing after the activity is
		// gone.
		matchingHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
