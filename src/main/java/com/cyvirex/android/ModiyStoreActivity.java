/*
 * Edits a store's service details: address, phone, traffic text, morning and afternoon hours, rest
 * days, and a region chosen from a fixed list. onCreate copies the launching intent's extras into
 * fields, and initview then fills the views from them, so the extras must be read first. Text
 * fields and the region are edited in other screens started for a result, and onActivityResult
 * writes each value back by its request code. Hours are set through a wheel dialog and rest days
 * by row toggles. The confirm button sends everything to MemberService, and the screen closes only
 * when the edit-store request reports success.
 */
package com.cyvirex.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.views.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModiyStoreActivity extends BaseActivity implements
		MMDActivityListener, View.OnClickListener {

	private TextView storename;
	private TextView timepm;
	private TextView timeam;
	private TextView phone;
	private TextView traffic;
	private TextView storeaddress;
	private CheckBox monday;
	private CheckBox tuesday;
	private CheckBox wednesday;
	private CheckBox thursday;
	private CheckBox friday;
	private CheckBox saturday;
	private CheckBox sunday;
	/**
	 * Choices for both hour wheels, "1" through "12"; the chosen string is shown and sent as is.
	 */
	private static final String[] PLANETS = new String[] { "1", "2", "3", "4",
			"5", "6", "7", "8", "9", "10", "11", "12" };

	/**
	 * Set from the matching wheel's listener each time a row is selected.
	 */
	private String am = "4";
	private String pm = "4";
	/**
	 * Rest days collected on submit as "1" (Monday) to "7" (Sunday); cleared and refilled on each
	 * submit so repeated taps do not duplicate entries.
	 */
	private List<String> xxsj = new ArrayList<String>();
	private String address;
	private String tel;
	private String traffics;
	private String work_am;
	private String work_pm;
	private String rest_day;
	/**
	 * Region id held as a 1-based position in getCityData, so "1" is the first entry and "0" means
	 * none; kept as text because it arrives as an intent extra and is sent back as a string.
	 */
	private String czid;
	/**
	 * Created after initview; it is only used from click handlers, which cannot fire before
	 * onCreate returns.
	 */
	private MemberService memberService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modiystore);
		setLeftMenuBack();
		setTitle("服务编辑");
		// A missing extra leaves its field null; for czid this is absorbed by the
		// NumberFormatException catch in initview.
		address= getIntent().getStringExtra("address");
		tel= getIntent().getStringExtra("tel");
		traffics=getIntent().getStringExtra("traffic");
		work_am=getIntent().getStringExtra("work_am");
		work_pm=getIntent().getStringExtra("work_pm");
		rest_day= getIntent().getStringExtra("rest_day");
		czid=getIntent().getStringExtra("czid");
		initview();
		memberService = new MemberService(this, this);
	}

	private void initview() {
		// Every row, not just its checkbox, is wired to onClick, which dispatches on the view id.
		findViewById(R.id.modiystore_layout_friday).setOnClickListener(this);
		findViewById(R.id.modiystore_layout_monday).setOnClickListener(this);
		findViewById(R.id.modiystore_layout_phone).setOnClickListener(this);
		findViewById(R.id.modiystore_layout_saturday).setOnClickListener(this);
		findViewById(R.id.modiystore_layout_storeaddress).setOnClickListener(this);
		findViewById(R.id.modiystore_layout_storename).setOnClickListener(this);
		findViewById(R.id.modiystore_layout_sunday).setOnClickListener(this);
		findViewById(R.id.modiystore_layout_thursday).setOnClickListener(this);
		findViewById(R.id.modiystore_layout_timeam).setOnClickListener(this);
		findViewById(R.id.modiystore_layout_timepm).setOnClickListener(this);
		findViewById(R.id.modiystore_layout_traffic).setOnClickListener(this);
		findViewById(R.id.modiystore_layout_tuesday).setOnClickListener(this);
		findViewById(R.id.modiystore_layout_wednesday).setOnClickListener(this);
		findViewById(R.id.modiystore_bt_sure).setOnClickListener(this);

		monday = (CheckBox) findViewById(R.id.modiystore_ck_monday);
		tuesday = (CheckBox) findViewById(R.id.modiystore_ck_tuesday);
		wednesday = (CheckBox) findViewById(R.id.modiystore_ck_wednesday);
		thursday = (CheckBox) findViewById(R.id.modiystore_ck_thursday);
		friday = (CheckBox) findViewById(R.id.modiystore_ck_friday);
		saturday = (CheckBox) findViewById(R.id.modiystore_ck_saturday);
		sunday = (CheckBox) findViewById(R.id.modiystore_ck_sunday);
		storename = (TextView) findViewById(R.id.modiystore_tv_storename);
		phone = (TextView) findViewById(R.id.modiystore_tv_phone);
		storeaddress = (TextView) findViewById(R.id.modiystore_tv_storeaddress);
		timeam = (TextView) findViewById(R.id.modiystore_tv_timeam);
		timepm = (TextView) findViewById(R.id.modiystore_tv_timepm);
		traffic = (TextView) findViewById(R.id.modiystore_tv_traffic);

		phone.setText(tel);
		storeaddress.setText(address);
		traffic.setText(traffics);
		timeam.setText(work_am);
		timepm.setText(work_pm);
		// czid "0" shows no region; otherwise the 1-based id is shifted to a list index, e.g. "3"
		// picks getCityData().get(2). A non-numeric or absent czid is caught here and the region
		// label stays blank.
		try {
			if(Integer.parseInt(czid)!=0){
				storename.setText(getCityData().get(
						Integer.parseInt(czid)-1));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// rest_day is a comma list of day numbers and each token is trimmed, so "1, 6,7" checks
		// Monday, Saturday and Sunday; tokens other than "1" to "7" are ignored.
		String[] strarray = rest_day.split(",");
		for (int i = 0; i < strarray.length; i++) {
			if (strarray[i].trim().equals("1")) {
				monday.setChecked(true);
			} else if (strarray[i].trim().equals("2")) {
				tuesday.setChecked(true);
			} else if (strarray[i].trim().equals("3")) {
				wednesday.setChecked(true);
			} else if (strarray[i].trim().equals("4")) {
				thursday.setChecked(true);
			} else if (strarray[i].trim().equals("5")) {
				friday.setChecked(true);
			} else if (strarray[i].trim().equals("6")) {
				saturday.setChecked(true);
			} else if (strarray[i].trim().equals("7")) {
				sunday.setChecked(true);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.modiystore_layout_storename:
			// Request code 25 is matched in onActivityResult, where the returned 0-based position
			// is turned into czid.
			IntentUtils.enterCountysActivity(this, 25);
			break;
		case R.id.modiystore_layout_storeaddress:
			// Codes 32, 34 and 33 route each edited text back to its own view in onActivityResult;
			// the current text is passed so the editor starts from it.
			IntentUtils.enterModifyText(ModiyStoreActivity.this,
					storeaddress.getText().toString(), 32);
			break;
		case R.id.modiystore_layout_phone:
			IntentUtils.enterNumberActivity(ModiyStoreActivity.this,
					phone.getText().toString(), 34);
			break;
		case R.id.modiystore_layout_traffic:
			IntentUtils.enterModifyText(this, traffic.getText().toString(), 33);
			break;
		case R.id.modiystore_layout_timeam:
			// A fresh wheel view is inflated on each click because a view can belong to only one
			// dialog; the null root lets the dialog supply the parent.
			final View outerView = LayoutInflater.from(this).inflate(
					R.layout.wheel_view, null);
			final WheelView wv = (WheelView) outerView
					.findViewById(R.id.wheel_view_wv);
			wv.setOffset(2);
			wv.setItems(Arrays.asList(PLANETS));
			wv.setSeletion(3);
			wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					am = item;
				}
			});

			// Only the positive button copies the wheel's current item to the label; dismissing
			// the dialog leaves the shown hours unchanged.
			new AlertDialog.Builder(this).setTitle("上午")
					.setView(outerView)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							timeam.setText(wv.getSeletedItem());
						}
					}).show();
			break;
		case R.id.modiystore_layout_timepm:
			final View outerView2 = LayoutInflater.from(this).inflate(
					R.layout.wheel_view, null);
			final WheelView wv2 = (WheelView) outerView2
					.findViewById(R.id.wheel_view_wv);
			wv2.setOffset(2);
			wv2.setItems(Arrays.asList(PLANETS));
			wv2.setSeletion(3);
			wv2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					pm = item;
				}
			});

			// Same flow as the morning dialog, writing to timepm instead.
			new AlertDialog.Builder(this).setTitle("下午")
					.setView(outerView2)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							timepm.setText(wv2.getSeletedItem());
						}
					}).show();
			break;
		case R.id.modiystore_layout_monday:
			// Tapping anywhere on the row flips its checkbox, so the whole row acts as the toggle;
			// each day below follows the same pattern.
			if (monday.isChecked()) {
				monday.setChecked(false);
			} else {
				monday.setChecked(true);
			}

			break;
		case R.id.modiystore_layout_tuesday:
			if (tuesday.isChecked()) {
				tuesday.setChecked(false);
			} else {
				tuesday.setChecked(true);
			}
			break;
		case R.id.modiystore_layout_wednesday:
			if (wednesday.isChecked()) {
				wednesday.setChecked(false);
			} else {
				wednesday.setChecked(true);
			}
			break;
		case R.id.modiystore_layout_thursday:
			if (thursday.isChecked()) {
				thursday.setChecked(false);
			} else {
				thursday.setChecked(true);
			}
			break;
		case R.id.modiystore_layout_friday:
			if (friday.isChecked()) {
				friday.setChecked(false);
			} else {
				friday.setChecked(true);
			}
			break;
		case R.id.modiystore_layout_saturday:
			if (saturday.isChecked()) {
				saturday.setChecked(false);
			} else {
				saturday.setChecked(true);
			}
			break;
		case R.id.modiystore_layout_sunday:
			if (sunday.isChecked()) {
				sunday.setChecked(false);
			} else {
				sunday.setChecked(true);
			}
			break;
		case R.id.modiystore_bt_sure:
			// rebuild the rest days from the current checkbox state
			xxsj.clear();
			if (monday.isChecked()) {
				xxsj.add("1");
			}
			if (tuesday.isChecked()) {
				xxsj.add("2");
			}
			if (wednesday.isChecked()) {
				xxsj.add("3");
			}
			if (thursday.isChecked()) {
				xxsj.add("4");
			}
			if (friday.isChecked()) {
				xxsj.add("5");
			}
			if (saturday.isChecked()) {
				xxsj.add("6");
			}
			if (sunday.isChecked()) {
				xxsj.add("7");
			}
			// The days go in Monday-to-Sunday order. The list's toString without brackets gives
			// "1, 6, 7", and an empty list gives "". czid is sent as held, 1-based.
			memberService
					.sendEditStoreRequest(
							MemberCache.getInstance().getToken(),
							storeaddress.getText().toString(),czid,
							phone.getText().toString(), traffic.getText()
									.toString(), timeam.getText().toString(),
							timepm.getText().toString(), xxsj.toString()
									.replace("[", "").replace("]", ""));
			// The screen stays open here; onAPIDataSuccess closes it once the edit-store tag comes
			// back, and a failure only shows a toast.
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("TTTT", "SendWorks  onActivityResult ");
		Log.e("TTTT", "requestCode = " + requestCode);
		// resultCode is not checked, so any non-null data returned for one of these request codes
		// is applied.
		if (requestCode == 18) {
			if (data != null && !data.equals("null")) {
				storename.setText(data.getStringExtra("content"));
			}
		} else if (requestCode == 33) {
			if (data != null && !data.equals("null")) {
				traffic.setText(data.getStringExtra("content"));
			}
		} else if (requestCode == 34) {
			if (data != null && !data.equals("null")) {
				phone.setText(data.getStringExtra("content"));
			}
		} else if (requestCode == 25) {
			if (data != null && !data.equals("null")) {
				// The picker returns a 0-based position. czid stores it plus one to keep the
				// 1-based convention used by initview and the submit request, while the label uses
				// the raw position. For example, a returned "2" gives czid "3" and the third list
				// entry.
				czid=(Integer.parseInt(data.getStringExtra("czid"))+1)+"";
				storename.setText(getCityData().get(
						Integer.parseInt(data.getStringExtra("czid"))));
			}
		} else if (requestCode == 32) {
			if (data != null && !data.equals("null")) {
				storeaddress.setText(data.getStringExtra("content"));
			}
		}
	}
	/**
	 * Builds the region list anew on each call; its order defines what each czid means, so entries
	 * must not be reordered or inserted in the middle.
	 */
	private List<String> getCityData() {
		List<String> data = new ArrayList<String>();
		data.add("国内");
		data.add("中国香港");
		data.add("中国台湾");
		data.add("日本");
		data.add("韩国");
		data.add("新加坡");
		data.add("马来西亚");
		data.add("法国");
		data.add("美国");
		return data;
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Only the edit-store tag closes the screen; other tags are ignored.
		if (requestTag.equals("MMDEditStoreRequestTag")) {
			finish();
		}

	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// Shows the error and keeps the screen open so the user can change values and submit
		// again.
		MMDToast.showToast(error);
	}
}
