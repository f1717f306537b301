/*
 * Loads the barber's schedule days and booked hours, then builds one tab page of hour slots per
 * day. Tapping a free slot builds an MmdAppReservation and starts ReservationGenerateActivity for
 * a result. A success result there ends this screen with RESULT_OK. The TimeLoader stores the
 * answer for onRequestSuccess to read.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.BaseController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.controller.ReserveTimeSlot;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppReservation;
import com.cyvirex.android.model.MmdAppSchedule;
import com.cyvirex.android.util.DateTimeParts;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.views.MDTabPagerView;
import com.cyvirex.android.views.ReserveTimeListView;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppReservationTimeRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppReservationTimeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A barber's bookable hours for one service, one tab per schedule day (its hours from the normal
 * start to the normal end; hours already booked are shown taken). Picking an hour opens the
 * reservation confirmation (ReservationGenerateActivity).
 * Extras: EXTRA_MEMBER (the barber, MmdAppMember) and EXTRA_HAIRCUT_TYPE (1 cut, 2 perm, 3 dye, 4 care).
 */
public class ReservationInformationActivity extends BaseActivity implements RequestCallback {

	/**
	 * Key for the barber extra. ReservationClick.openReservation also sets it.
	 */
	public static final String EXTRA_MEMBER = "com.cyvirex.android.EntryReservationInformation";
	public static final String EXTRA_HAIRCUT_TYPE = "INTENT_TAG_HAIRCUT_TYPE";

	/** Asks for the barber's schedule days and booked hours. */
	static class TimeLoader extends BaseController {
		/**
		 * Holds the last answer. It is set in onResponse, before onRequestSuccess reads it.
		 */
		MmdAppReservationTimeResponse response;

		TimeLoader(Object callback) {
			super(callback);
		}

		/**
		 * Sends the barber's open id and the service type under kReservationTimeRequestTag.
		 */
		void load(String openId, int hairCutType) {
			MmdAppReservationTimeRequest request = new MmdAppReservationTimeRequest();
			request.setOpenId(openId);
			request.setHairCutType(hairCutType);
			send("kReservationTimeRequestTag", request);
		}

		@Override
		protected void onResponse(String tag, MmdAppApiResponse answer) {
			// The cast assumes the only request this loader sends is the reservation time one.
			response = (MmdAppReservationTimeResponse) answer;
		}
	}

	MmdAppMember barber;
	int hairCutType;
	TimeLoader loader;
	private MDTabPagerView tabPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservation_information);
		barber = (MmdAppMember) getIntent().getSerializableExtra(EXTRA_MEMBER);
		// Without the extra, the type defaults to 1, as ReservationClick.openReservation leaves
		// it.
		hairCutType = getIntent().getIntExtra(EXTRA_HAIRCUT_TYPE, 1);
		// The barber extra is required. Without it, getUserName here fails before anything loads.
		setTopBarTitle(barber.getUserName() + " " + StringUtils.format(hairCutType));
		tabPager = (MDTabPagerView) findViewById(R.id.reservation_tab_pager);
		loader = new TimeLoader(this);
		// The slot list depends on the service type as well as the barber.
		loader.load(barber.getOpenId(), hairCutType);
	}

	@Override
	public void onRequestSuccess(String tag, RequestResult result) {
		// Reads the answer stored by TimeLoader.onResponse.
		List<MmdAppSchedule> days = loader.response.getScheduleList();
		TextView empty = (TextView) findViewById(R.id.reservation_empty);
		// No schedule days shows the empty label and builds no tabs.
		if (days == null || days.isEmpty()) {
			empty.setVisibility(View.VISIBLE);
			return;
		}
		empty.setVisibility(View.GONE);
		String[] titles = new String[days.size()];
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < days.size(); i++) {
			MmdAppSchedule day = days.get(i);
			// The day timestamp is multiplied by 1000, so it is taken as seconds and turned into
			// milliseconds.
			DateTimeParts parts = new DateTimeParts(day.getDayTimestamp() * 1000L);
			// For example, month 3, day 7 gives "03-07" followed by the weekday name.
			titles[i] = String.format("%02d-%02d %s", parts.getMonth(), parts.getDay(), parts.getWeekdayName());
			// Booked hours are looked up by the same day timestamp. A missing map or a missing day
			// means nothing is booked.
			List<Integer> booked = loader.response.getReservationTimeMap() == null ? null
					: loader.response.getReservationTimeMap().get(day.getDayTimestamp());
			List<ReserveTimeSlot> slots = new ArrayList<ReserveTimeSlot>();
			// The end hour is excluded. Start 9 and end 12 give slots at 9, 10 and 11.
			for (int hour = day.getNormalStartTime(); hour < day.getNormalEndTime(); hour++) {
				slots.add(new ReserveTimeSlot(day.getDayTimestamp(), hour, day,
						booked != null && booked.contains(hour)));
			}
			pages.add(new ReserveTimeListView(this, slots));
		}
		// Titles and pages are in the same order, one pair per schedule day.
		tabPager.setupTabsByMode(this, titles, pages, false, 2);
	}

	@Override
	public void onRequestError(Exception e, String tag, RequestResult result) {
		ToastUtils.show("获取预约时间失败");
	}

	/** An hour was picked: a signed-in customer goes on to confirm it, anyone else signs in. */
	public final void onTimeSlotSelected(ReserveTimeSlot slot) {
		// Signed-out users go to login and get no slot. After signing in they pick again.
		if (!UserSession.getInstance().isLoggedIn()) {
			startActivity(new Intent(this, LoginManagerActivity.class));
			return;
		}
		// Taken hours only show a toast.
		if (slot.isReserved()) {
			ToastUtils.show("该时间已约满");
			return;
		}
		MmdAppReservation reservation = new MmdAppReservation();
		reservation.setBarberId(barber.getMemberId());
		reservation.setCustomId(UserSession.getInstance().getMember().getMemberId());
		reservation.setHairCutType(hairCutType);
		reservation.setReserveTime(slot.getTime());
		// The price comes from that day's schedule for the picked hour and service type.
		reservation.setReservationPrice(slot.getSchedule().getPriceValueByTime(slot.getHour(), hairCutType));
		Intent intent = new Intent(this, ReservationGenerateActivity.class);
		intent.putExtra("com.cyvirex.android.EntryReservationGenerate", reservation);
		// Request code 1 is matched in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed reservation closes this screen. Backing out of confirmation leaves the
		// hours open for another pick.
		if (requestCode == 1 && resultCode == INTENT_ACTION_RESERVATION_SUCCESS) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
