package com.cyvirex.android.controller;

import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppReservation;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppReservationCreateRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppReservationCreateResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppReservationTimeRequest;

/**
 * Books a picked time of a stylist. start() asks again for the stylist's free times (tag
 * kGetReservationTimeRequestTag), which also brings the stylist into the member cache; create
 * books it (tag kCreateReservationRequestTag) and keeps the booked reservation.
 */
public class ReservationController2 extends BaseController {

	private MmdAppReservation reservation;

	public ReservationController2(RequestCallback callback, MmdAppReservation reservation) {
		super(callback);
		this.reservation = reservation;
	}

	public void start() {
		MmdAppMember barber = UserSession.getInstance().getMember(reservation.getBarberId());
		MmdAppReservationTimeRequest request = new MmdAppReservationTimeRequest();
		request.setOpenId(barber == null ? null : barber.getOpenId());
		request.setHairCutType(reservation.getHairCutType());
		request.setScheduleType(reservation.getType());
		send("kGetReservationTimeRequestTag", request);
	}

	/**
	 * Books under the customer's name. The three flags are the reservation's type bits (1, 2, 4).
	 */
	public void create(String customName, boolean first, boolean second, boolean third) {
		reservation.setCustomName(customName);
		reservation.setCustomId(UserSession.getInstance().getMemberId());
		reservation.setType((first ? 1 : 0) | (second ? 2 : 0) | (third ? 4 : 0));
		MmdAppReservationCreateRequest request = new MmdAppReservationCreateRequest();
		request.setReservation(reservation);
		send("kCreateReservationRequestTag", request);
	}

	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		if ("kCreateReservationRequestTag".equals(tag)
				&& ((MmdAppReservationCreateResponse) response).getReservation() != null) {
			reservation = ((MmdAppReservationCreateResponse) response).getReservation();
		}
	}

	public MmdAppReservation getReservation() {
		return reservation;
	}

	public int getHairCutType() {
		return reservation.getHairCutType();
	}
}
