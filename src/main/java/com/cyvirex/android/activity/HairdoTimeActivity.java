/*
 * Lets the user pick a half-hour slot on one of the next five days in mode 1, or switch slots
 * between bookable and not bookable and upload them in mode 2. Picking a day rebuilds timeSlotMap
 * for that day with every slot bookable, then asks the server for that day's slot states. The
 * reply is merged into the map, and a new TimeAdapter redraws the grid. getView paints each slot
 * from the server data or the map and greys slots that have already passed. In mode 1 the picked
 * slot goes into indentInfo and on to HairdoSubmitIndentActivity; in mode 2 the confirm button
 * sends the whole map as JSON.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.DayInfo;
import com.cyvirex.android.entity.HairdoIndentInfo;
import com.cyvirex.android.entity.HairdoReservation;
import com.cyvirex.android.entity.HairdoReservation.TimeSlot;
import com.cyvirex.android.entity.ReservationResponse;
import com.cyvirex.android.entity.ReservationResponse.ReservationDay;
import com.cyvirex.android.entity.ReservationResponse.ReservationSlot;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Replies to day-list requests (request code 1) and to uploads (request code 2) both arrive
 * through requestJsonObject or Error.
 */
public class HairdoTimeActivity extends BaseActivity implements OnClickListener,
		ResponseListener {
	/**
	 * getDate appends five entries, one per day cell, and initTitle reads them by the cell's
	 * index.
	 */
	List<DayInfo> days = new ArrayList<DayInfo>();
	//预约年月
	public String subscribeDate;
	//预约年月时间截
	private long subscribeTimestamp;
	
	//前一次点击的时间段
	public int oldSelect = -1;
	/** 选择时间段 */
	GridView gridView;
	TimeAdapter timeAdapter;
	LinearLayout dayLayout;
	TextView subscribeTimeText;
	int mode = 1; // 1:选择预约时间 2:时间管理
	HairdoIndentInfo indentInfo;
	List<String> times;
	//当前的系统时间
	private long currentTime;
	
	//技师的时间数据
	List<ReservationDay> reservationDays;
	/**
	 * Upload button, shown only in mode 2 and disabled while an upload is in flight.
	 */
	private Button confirmButton;
	/**
	 * Created only in mode 2 and refilled from timeSlotMap on each upload.
	 */
	private List<TimeSlot> reservationList;
	private String userId;
	/**
	 * Slots of the selected day, keyed by the labels in times; saveSelectTime rebuilds it on every
	 * day change.
	 */
	private Map<String, TimeSlot> timeSlotMap;
	//任务数
	private int expectedResponses;
	//接受数
	private int receivedResponses;
	//预约网络请求
	private ApiRequest reservationTask;
	//时间管理网络请求
	private ApiRequest userReservationTask;


	/**
	 * Reads cc_time as epoch milliseconds and formats it as month-day in the device's default time
	 * zone; with getYear's "yyyy-" prefix it forms the "yyyy-MM-dd" date that getShiJianChuo
	 * parses back. A non-numeric string throws NumberFormatException.
	 */
	public static String getStrTime(String cc_time) {
		String re_StrTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time));
		return re_StrTime;

	}
	
	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string to epoch milliseconds and keeps the first ten digits,
	 * which for a 13-digit millisecond value are the whole seconds; on a parse failure the trace
	 * is printed and null is returned.
	 */
	public static String getTimestamp(String cc_time) {
		String re_Timestamp = null;
		SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		String date = cc_time;
		try {
			long time = TIME_FORMAT.parse(date).getTime();
			re_Timestamp = String.valueOf(time).substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_Timestamp;
	}

	/**
	 * Same conversion as getStrTime, but yields only the year and a trailing dash, used as the
	 * prefix of subscribeDate.
	 */
	public static String getYear(String cc_time) {
		String re_StrTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-");
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time));
		return re_StrTime;
	}

	/**
	 * A failed list request still counts as received, so the dialog can close once every list
	 * request is accounted for; a failed upload re-enables the confirm button that onClick
	 * disabled.
	 */
	@Override
	public void Error(String json, int requestcode) {
		if (requestcode == 1) {
			receivedResponses ++;
		}
		LogUtils.e("错误：" + json);
		if (requestcode == 2) {
			confirmButton.setClickable(true);
			dialog.dismiss();
			ToastUtils.toast(mActivity, "管理时间失败");
		}
		if(expectedResponses == receivedResponses){
			dialog.dismiss();
		}
	}

	/**
	 * indentInfo is read in mode 1 by getTimeNetWork and the slot clicks, so mode 1 needs the
	 * "hairdoIndentInfoEntity" extra; userId is only read in mode 2.
	 */
	@Override
	protected void initLayout() {
		setContentView(R.layout.hairdo_time_activity);
		indentInfo = (HairdoIndentInfo) getIntent().getSerializableExtra(
				"hairdoIndentInfoEntity");
		mode = getIntent().getIntExtra("tag", 1);
		//用户id--用户管理的使用
		userId = getIntent().getStringExtra("userId");
	}

	/**
	 * initTitle reads dayLayout, gridView and subscribeTimeText, so this lookup must run first.
	 * reservationList is created only in mode 2, the only mode that shows the upload button.
	 */
	@Override
	protected void initData() {
		if (mode == 1) {
			setTitleText("选择时间");
		} else if (mode == 2) {
			//用来装上传的时间的
			reservationList = new ArrayList<>();
			setTitleText("时间管理");
		}
		setOnback(this);
		gridView = (GridView) findViewById(R.id.gv_make_stroke);
		dayLayout = (LinearLayout) findViewById(R.id.ll_time_day);
		RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.rl_make_bottom);
		findViewById(R.id.tv_make_confirm).setOnClickListener(this);
		subscribeTimeText = (TextView) findViewById(R.id.tv_make_subscribe_time);
		confirmButton = (Button) findViewById(R.id.btn_make_confirm);
		confirmButton.setOnClickListener(this);
		
		if (mode == 2) {
			confirmButton.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initView() {

	}

	/**
	 * Sets the state of the slot keyed by a time label such as "10:30"; a label not in timeSlotMap
	 * changes nothing. Mode 2 toggles reach the upload through this.
	 */
	public void clickItem(String time,int state){
		for (Map.Entry<String, TimeSlot> entry : timeSlotMap.entrySet()) {
		
			if(entry.getKey().equals(time)){
				entry.getValue().state = state;
			}
		}
	}
	
	/**
	 * Fills the day strip from days and selects the first entry, today. The date text of each cell
	 * carries its "yyyy-" prefix as its tag, so a click can rebuild the full date. dayLayout may
	 * hold at most five cells, since days has five entries. initTime must come before
	 * saveSelectTime, which reads times.
	 */
	@Override
	protected void initTitle() {
		getDate();
		int len = dayLayout.getChildCount();
		subscribeDate = days.get(0).year + days.get(0).month;
		subscribeTimestamp = getShiJianChuo(subscribeDate + " 00:00:00");
		for (int i = 0; i < len; i++) {

			LinearLayout linearLayout = (LinearLayout) dayLayout.getChildAt(i);
			TextView week = (TextView) linearLayout.getChildAt(0);
			TextView month = (TextView) linearLayout.getChildAt(1);
			week.setText(days.get(i).week);
			month.setText(days.get(i).month);
			month.setTag(days.get(i).year);
			// On a day click: clear every cell's highlight, highlight this one, reset the slot map
			// and any pick, then request the new day's states.
			linearLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					for (int j = 0; j < len; j++) {
						LinearLayout linearLayout2 = (LinearLayout) dayLayout
								.getChildAt(j);
						TextView textView = (TextView) linearLayout2
								.getChildAt(1);
						TextView textView2 = (TextView) linearLayout2
								.getChildAt(0);
						textView.setBackgroundDrawable(null);
						textView2.setTextColor(getResources().getColor(
								R.color.black));
						textView.setTextColor(getResources().getColor(
								R.color.black));

					}
					TextView date = (TextView) view.findViewById(R.id.tv_t_time_month);
					TextView week = (TextView) view.findViewById(R.id.tv_t_time_weed);
					date.setBackgroundResource(R.drawable.hairdo_time_stroke);
					week.setTextColor(getResources()
							.getColor(R.color.color_50d4e7));
					date.setTextColor(getResources()
							.getColor(R.color.color_50d4e7));
					// Tag "yyyy-" plus text "MM-dd" gives the "yyyy-MM-dd" date.
					subscribeDate = date.getTag() + date.getText().toString();
					subscribeTimestamp = getShiJianChuo(subscribeDate + " 00:00:00");
					saveSelectTime();
					// Clearing the text and oldSelect drops a slot picked on the previous day, so
					// tv_make_confirm refuses until a new pick is made.
					subscribeTimeText.setText("");
					oldSelect = -1;
					getTimeNetWork(subscribeDate + " 00:00:00");
				}
			});
		}

		initTime();
		saveSelectTime();
		getTimestamp(subscribeDate + " 00:00:00");
		getTimeNetWork(subscribeDate + " 00:00:00");

	}

	/**
	 * Builds entries for today and the next four days, adding 86,400,000 ms per offset. The
	 * weekday comes from a GMT+8 calendar: (dayofweek + offset) % 7 maps Calendar's 1 = Sunday
	 * through 7 = Saturday, with 0 standing for Saturday after the wrap. For example, Friday (6)
	 * plus 1 gives 0, Saturday, and plus 2 gives 1, Sunday. currentTime recorded here is what
	 * getView uses to grey past slots.
	 */
	public void getDate() {
		currentTime = System.currentTimeMillis();
		Calendar c1 = Calendar.getInstance();
		c1.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String month = null, day = null;
		day = String.valueOf(c1.get(Calendar.DAY_OF_MONTH)); // 获取日
		int dayofweek = c1.get(Calendar.DAY_OF_WEEK); // 获取星期
		int date_offset = 0;
		int nwk = 0;
		while (date_offset < 5) {
			nwk = (dayofweek + date_offset) % 7;
			if (1 == nwk) {
				month = "周日";
			} else if (2 == nwk) {
				month = "周一";

			} else if (3 == nwk) {
				month = "周二";
			} else if (4 == nwk) {
				month = "周三";
			} else if (5 == nwk) {
				month = "周四";
			} else if (6 == nwk) {
				month = "周五";
			} else if (7 == nwk || 0 == nwk) {
				month = "周六";
			}
			DayInfo dayInfo = new DayInfo();
			dayInfo.year = getYear(""
					+ (currentTime + date_offset * 86400000L));
			dayInfo.month = getStrTime(""
					+ (currentTime + date_offset * 86400000L));
			dayInfo.day = day;
			dayInfo.week = month;
			days.add(dayInfo);
			date_offset++;
		}
	}
	
	/**
	 * Copies the chosen slot's midnight and slot-start milliseconds into indentInfo; xiaoshi must
	 * be a key of timeSlotMap.
	 */
	public void getSelectShijianchuo(HairdoIndentInfo indentInfo,String xiaoshi){
		TimeSlot timeSlot = timeSlotMap.get(xiaoshi);
		indentInfo.date = timeSlot.date;
		indentInfo.dutyTime = timeSlot.hour;
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone to epoch milliseconds; a string that
	 * fails to parse yields 1. For the slot "10:30" the result is that day's midnight value plus
	 * 37,800,000 (10.5 hours), on a day without a clock change.
	 */
	public long getShiJianChuo(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdr.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date == null ? 1 : date.getTime() ;
	}
	
	/**
	 * Requests one day's slot states with request code 1, for the order's target in mode 1 and for
	 * userId in mode 2. Each call raises expectedResponses; its reply or error raises
	 * receivedResponses. The task is kept so onDestroy can cancel it, and a newer call replaces
	 * the reference.
	 */
	public void getTimeNetWork(String date){
		if (mode == 1) {
			reservationTask = ApiRequest.getReservationList(this, 1, indentInfo.targetId+"", 2, getShiJianChuo(date), 1);
		} else {
			userReservationTask = ApiRequest.getReservationList(this, 1, userId, 2, getShiJianChuo(date), 1);
		}
		expectedResponses++;
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	/** 选择时间 */
	public void initTime() {
		// The 24 labels are the keys of timeSlotMap, and their positions match the server slots
		// when a full 24-slot day is returned.
		times = new ArrayList<String>();
		times.add("10:00");
		times.add("10:30");
		times.add("11:00");
		times.add("11:30");
		times.add("12:00");
		times.add("12:30");
		times.add("13:00");
		times.add("13:30");
		times.add("14:00");
		times.add("14:30");
		times.add("15:00");
		times.add("15:30");
		times.add("16:00");
		times.add("16:30");
		times.add("17:00");
		times.add("17:30");
		times.add("18:00");
		times.add("18:30");
		times.add("19:00");
		times.add("19:30");
		times.add("20:00");
		times.add("20:30");
		times.add("21:00");
		times.add("21:30");
		timeAdapter = new TimeAdapter(times);
		gridView.setAdapter(timeAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_make_confirm:
			// Stays disabled until the upload's reply or error arrives, so further taps send
			// nothing while it is pending.
			confirmButton.setClickable(false);
			dialog.show();
			reservationList.clear();
			// Every slot of the day is sent, not only the toggled ones, in HashMap iteration
			// order.
			for (Map.Entry<String, TimeSlot> entry : timeSlotMap.entrySet()) {
				reservationList.add(entry.getValue());
			}
			Gson gson = new Gson();
			HairdoReservation reservation =new HairdoReservation();
			reservation.reservationList = reservationList;
			String json = gson.toJson(reservation);
			LogUtils.e("gson:" + json);
			//上传时间列表
			ApiRequest.getHairdoReservationSave(this, 2,
					UserUtils.getToken(mActivity), json);

			
			break;
		case R.id.tv_make_confirm:

			// Empty text means no slot has been picked on the current day.
			if ("".equals(subscribeTimeText.getText().toString())) {
				ToastUtils.toast(mActivity, "请选择预约时间");
			} else {
				indentInfo.time = subscribeTimeText.getText().toString();
				// Fills indentInfo.date and dutyTime from the slot that was picked last.
				getSelectShijianchuo(indentInfo, indentInfo.xiaoshi);
				String couponPrice = getIntent().getExtras().getString(
						"couponPrice");
				Intent intent = new Intent(this, HairdoSubmitIndentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("hairdoIndentInfoEntity", indentInfo);
				// The coupon price is forwarded only when this screen's intent carried one.
				if (couponPrice != null) {
					bundle.putString("couponPrice", couponPrice);
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the list requests still referenced, so their callbacks don't reach a destroyed
		// screen.
		if (reservationTask != null) {
			reservationTask.cancel(true);
		}
		if (userReservationTask != null) {
			userReservationTask.cancel(true);
		}
	}

	@Override
	public void requestJsonObject(String json, int requestcode) {
		if (requestcode == 1) {
			receivedResponses ++;
		}
		switch (requestcode) {
		case 1:
			// The dialog closes on the first list reply, even if another list request is still
			// out.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (json != null
					&& JsonUtils.jsonInt(json, "code", 0) == ResultCode.SUCCESS) {
				Gson gson = new Gson();
				ReservationResponse response = gson.fromJson(json, ReservationResponse.class);
				// isStaleDay drops a reply for a day other than the selected one, such as a reply
				// for an earlier day that arrives after the user has picked another.
				if (response.result != null && !isStaleDay(response.result)) {
					reservationDays = response.result;
					if (reservationDays.size() > 0) {
						setRefreshMap(reservationDays);
						// A fresh adapter makes the grid redraw every row from the merged map and
						// reservationDays.
						timeAdapter = new TimeAdapter(times);
						gridView.setAdapter(timeAdapter);
					}
				}
				
				
				}
			break;
		case 2:
			confirmButton.setClickable(true);
			dialog.dismiss();
			LogUtils.e("上传时间：" + json);
			if (json != null
					&& JsonUtils.jsonInt(json, "code", 0) == ResultCode.SUCCESS) {
				ToastUtils.toast(mActivity, "管理时间成功");
				// A successful upload returns here and skips the counter check below.
				return;
			} else {
				ToastUtils.toast(mActivity, "管理时间失败");
			}
			break;

		default:
			break;
		}
		if(expectedResponses == receivedResponses){
			dialog.dismiss();
		}
	}

	/**
	 * Each row's state comes from the activity's reservationDays, timeSlotMap and currentTime. The
	 * colour layout's tag holds that state, which the click handler acts on: 1 bookable, 2 booked
	 * or picked, 3 not bookable, 4 past.
	 */
	public class TimeAdapter extends BaseAdapter {
		public List<String> list;
		public TimeHolder mManagerTimeHolder;

		public void setMyAdapter(List<String> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		public TimeAdapter(List<String> list) {
			this.list = list;
		}

		public void setMAdapter(List<ReservationDay> reservationDays){
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (convertView == null) {
				view = LayoutInflater.from(HairdoTimeActivity.this).inflate(
						R.layout.hairdo_time_manager_item, null);
				mManagerTimeHolder = new TimeHolder();
				mManagerTimeHolder.rootLayout = (LinearLayout) view.findViewById(R.id.ll_make_root);
				mManagerTimeHolder.colorLayout = (LinearLayout) view.findViewById(R.id.rl_make_colors);
				mManagerTimeHolder.timeText = (TextView) view.findViewById(R.id.tv_make_time);
				mManagerTimeHolder.stateText = (TextView) view.findViewById(R.id.tv_make_state);
				view.setTag(mManagerTimeHolder);
			} else {
				mManagerTimeHolder = (TimeHolder) view.getTag();
			}
			// Default state 1, kept when no server data applies to the row.
			mManagerTimeHolder.colorLayout.setTag(1);
			mManagerTimeHolder.timeText.setText(list.get(position));
			TimeSlot timeSlot = timeSlotMap.get(list.get(position));
			if (reservationDays != null && reservationDays.size() > 0
					&& reservationDays.get(0).reservations != null
					&& reservationDays.get(0).reservations.size() == 24) {
				// 一整天的时间段：按位置取状态
				reservationDays.get(0).reservations.size();
				// Mode 2 shows the map state, so toggles made through clickItem survive a redraw;
				// mode 1 takes the server state at the same position.
				int slotState = mode == 2 ? timeSlot.state : reservationDays.get(0).reservations.get(position).state;
				mManagerTimeHolder.colorLayout.setTag(slotState);
				if (mode == 2) {
					clickItem(list.get(position), slotState);
				}
				switch (slotState) {
				case 1:
					mManagerTimeHolder.colorLayout.setBackgroundResource(R.drawable.make_an_appintment_stroke);
					mManagerTimeHolder.timeText.setTextColor(getResources().getColor(R.color.color_50d4e7));
					mManagerTimeHolder.stateText.setTextColor(getResources().getColor(R.color.color_50d4e7));
					mManagerTimeHolder.stateText.setText("可预约");
					break;
				case 2:
					mManagerTimeHolder.colorLayout.setBackgroundResource(R.color.color_50d4e7);
					mManagerTimeHolder.timeText.setTextColor(getResources().getColor(R.color.white));
					mManagerTimeHolder.stateText.setTextColor(getResources().getColor(R.color.white));
					mManagerTimeHolder.stateText.setText("已预约");
					break;
				case 3:
					mManagerTimeHolder.colorLayout.setBackgroundResource(R.color.color_a0a0a0);
					mManagerTimeHolder.timeText.setTextColor(getResources().getColor(R.color.black));
					mManagerTimeHolder.stateText.setTextColor(getResources().getColor(R.color.black));
					mManagerTimeHolder.stateText.setText("不可预约");
					break;

				default:
					break;
				}
			} else if (reservationDays != null && reservationDays.size() > 0
					&& reservationDays.get(0).reservations != null
					&& reservationDays.get(0).reservations.size() > 0
					&& reservationDays.get(0).reservations.size() < 24) {
				// 部分时间段：按时间戳匹配
				List<ReservationSlot> reservations = reservationDays.get(0).reservations;
				// Applies only when the server slots belong to the selected day; otherwise the row
				// keeps tag 1.
				if(subscribeTimestamp == Long.valueOf(reservations.get(0).date).longValue()){
					for(int j = 0;j<reservations.size();j++){
						// Matches by slot-start milliseconds: the "10:30" row takes the server
						// slot whose hour equals midnight plus 37,800,000.
						if(timeSlot.hour == Long.valueOf(reservations.get(j).hour).longValue()){
							mManagerTimeHolder.colorLayout.setTag(reservations.get(j).state);
							switch (reservations.get(j).state) {
							case 1:
								mManagerTimeHolder.colorLayout.setBackgroundResource(R.drawable.make_an_appintment_stroke);
								mManagerTimeHolder.timeText.setTextColor(getResources().getColor(R.color.color_50d4e7));
								mManagerTimeHolder.stateText.setTextColor(getResources().getColor(R.color.color_50d4e7));
								mManagerTimeHolder.stateText.setText("可预约");
							
								break;
							case 2:
								mManagerTimeHolder.colorLayout.setBackgroundResource(R.color.color_50d4e7);
								mManagerTimeHolder.timeText.setTextColor(getResources().getColor(R.color.white));
								mManagerTimeHolder.stateText.setTextColor(getResources().getColor(R.color.white));
								mManagerTimeHolder.stateText.setText("已预约");
								
								break;
							case 3:
								mManagerTimeHolder.colorLayout.setBackgroundResource(R.color.color_a0a0a0);
								mManagerTimeHolder.timeText.setTextColor(getResources().getColor(R.color.black));
								mManagerTimeHolder.stateText.setTextColor(getResources().getColor(R.color.black));
								mManagerTimeHolder.stateText.setText("不可预约");
								

								break;

							default:
								break;
							}
						
							
						}
					}
				}
			
			}
			// 已过去的时间段不可预约
			if (timeSlot.hour < currentTime) {
				// Runs after the server states, so a past slot is greyed whatever the server said.
				// Tag 4 matches no click branch, so the row ignores taps in both modes.
				mManagerTimeHolder.colorLayout.setBackgroundResource(R.color.color_a0a0a0);
				mManagerTimeHolder.timeText.setTextColor(getResources().getColor(R.color.black));
				mManagerTimeHolder.stateText.setTextColor(getResources().getColor(R.color.black));
				mManagerTimeHolder.stateText.setText("不可预约");
				mManagerTimeHolder.colorLayout.setTag(4);
			}
			
		    // The listener captures position, so a recycled row gets a new listener for its new
		    // position.
		    mManagerTimeHolder.colorLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if(mode == 1){
							int tag = (Integer) view.getTag();
							// Tag 1, or tag 2 on the slot already picked, records this slot in
							// indentInfo. The tag flips between 1 and 2.
							if(tag == 2 && position == oldSelect){
								view.findViewById(R.id.rl_make_colors).setTag(1);
								oldSelect = position;
								TimeSlot timeSlot = timeSlotMap.get(list.get(position));
								indentInfo.xiaoshi = list.get(position);
								indentInfo.date = timeSlot.date;
								indentInfo.dutyTime = timeSlot.hour;
							    
							}else if(tag == 1){
								// Grid children are indexed from the first visible row. For
								// oldSelect -1 or an off-screen row the index is out of range and
								// getChildAt yields null, so nothing is reset.
								View oldView = gridView.getChildAt(oldSelect - gridView.getFirstVisiblePosition());
								if (oldSelect != -1 && oldSelect != position && oldView != null) {
									oldView.findViewById(R.id.rl_make_colors).setTag(1);
									oldView.findViewById(R.id.rl_make_colors).setBackgroundResource(R.drawable.make_an_appintment_stroke);
								}
								view.findViewById(R.id.rl_make_colors).setTag(2);
								//选择的文本框设置为蓝色
								oldSelect = position;
								view.findViewById(R.id.rl_make_colors).setBackgroundResource(R.drawable.label_ablue);
								TimeSlot timeSlot = timeSlotMap.get(list.get(position));
								indentInfo.xiaoshi = list.get(position);
								indentInfo.date = timeSlot.date;
								indentInfo.dutyTime = timeSlot.hour;
								
							}else{
								return; // 不可预约、已过去的时间段不能选
							}
							// For the label "10:30" this shows subscribeDate followed by "
							// 10:30:00".
							String subTime = subscribeDate+" "+indentInfo.xiaoshi+":00";
							subscribeTimeText.setText(subTime);
						}else{
							// Mode 2 switches between 1 and 3 and writes the new state into
							// timeSlotMap for the upload; tags 2 and 4 are left as they are.
							int tag = (Integer) view.getTag();
							if(tag == 1){
								view.findViewById(R.id.rl_make_colors).setTag(3);
								//不可预约---3
								view.findViewById(R.id.rl_make_colors).setBackgroundResource(R.color.color_a0a0a0);
								view.findViewById(R.id.tv_make_time).setTag(3);
								view.findViewById(R.id.tv_make_time).setBackgroundResource(R.color.color_a0a0a0);
								//改变预约状态
								view.findViewById(R.id.tv_make_state).setTag(3);
								view.findViewById(R.id.tv_make_state).setBackgroundResource(R.color.color_a0a0a0);
								clickItem(list.get(position),3);
							}else if(tag == 3){
								view.findViewById(R.id.rl_make_colors).setTag(1);
								//可预约
								view.findViewById(R.id.rl_make_colors).setBackgroundResource(R.drawable.make_an_appintment_stroke);
								view.findViewById(R.id.tv_make_time).setTag(3);
								view.findViewById(R.id.tv_make_time).setBackgroundResource(R.color.white);
								((TextView) view.findViewById(R.id.tv_make_time)).setTextColor(getResources().getColor(R.color.color_50d4e7));
								//改变预约状态
								view.findViewById(R.id.tv_make_state).setTag(3);
								view.findViewById(R.id.tv_make_state).setBackgroundResource(R.color.white);
								((TextView) view.findViewById(R.id.tv_make_state)).setTextColor(getResources().getColor(R.color.color_50d4e7));
								clickItem(list.get(position),1);
							}
				
						}
				
					
					}

				});

			return view;
		}

	}

	/**
	 * Holds a row's views so a recycled row skips the findViewById lookups.
	 */
	public class TimeHolder {
		LinearLayout rootLayout;
		LinearLayout colorLayout;
		TextView timeText;
		TextView stateText;
	}

	/**
	 * Rebuilds timeSlotMap for subscribeDate with all 24 slots in state 1, which drops any mode 2
	 * toggles made on the previous day. date is the day's midnight for every slot, and hour is the
	 * slot start: midnight plus 36,000,000 for "10:00".
	 */
	public void saveSelectTime(){
		timeSlotMap = new HashMap<String, TimeSlot>();
		long shijianchuo = getShiJianChuo(subscribeDate + " 00:00:00");
		for(int i = 0;i<times.size();i++){
			TimeSlot timeSlot = new HairdoReservation().new TimeSlot();
			timeSlot.date = shijianchuo;
			timeSlot.hour = getShiJianChuo(subscribeDate + " " + times.get(i) + ":00");
			timeSlot.state = 1;
			timeSlotMap.put(times.get(i), timeSlot);
		}
	}
	/**
	 * Compares the first server slot's date, read as a long, with the selected day's midnight. A
	 * reply without slots counts as current, so requestJsonObject still applies its own size check
	 * to it.
	 */
	private boolean isStaleDay(List<ReservationDay> result) {
		if (result.isEmpty() || result.get(0).reservations == null
				|| result.get(0).reservations.isEmpty()) {
			return false;
		}
		return Long.valueOf(result.get(0).reservations.get(0).date).longValue() != subscribeTimestamp;
	}
	//改变那个时间段的颜色
	public void setRefreshMap(List<ReservationDay> reservationDays){
		// With 1 to 23 server slots, matching is by hour timestamp. With more, slots are taken by
		// position for each of the 24 entries in times. Only states other than 1 are copied, so
		// this data never resets a slot to 1.
		if(reservationDays.get(0).reservations.size() > 0 && reservationDays.get(0).reservations.size() < 24){
			List<ReservationSlot> reservations = reservationDays.get(0).reservations;
			int count = reservations.size();
			for(int i = 0;i<count;i++){
				if(reservations.get(i).state != 1){
					for (Map.Entry<String, TimeSlot > entry : timeSlotMap.entrySet()) {
						TimeSlot timeSlot = entry.getValue();
						// Each server slot that isn't in state 1 is checked against every map
						// entry; a slot whose hour matches none is ignored.
						if(timeSlot.hour == Long.valueOf(reservations.get(i).hour)){
							timeSlot.state = reservations.get(i).state;
						
						}
					}
				}
			}
		}else if(!reservationDays.get(0).reservations.isEmpty()){
			// Only the first 24 server slots are read, one per label in times.
			for(int i =0;i<times.size();i++){
				ReservationSlot reservationSlot = reservationDays.get(0).reservations.get(i);
				if(reservationSlot.state != 1){
					TimeSlot timeSlot = timeSlotMap.get(times.get(i));
					timeSlot.state = reservationSlot.state;
				}
			}
		}
	}
	

}
