/*
 * Paged response whose reservation list sits beside hasMore, lastId and memberList from the
 * loading response. It can therefore also be read through MmdAppResponseWithMemberList.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppReservation;

import java.util.List;

/**
 * 我的预约response
 *
 */
public class MmdAppMyReservationResponse extends MmdAppLoadingResponse {

	private static final long	serialVersionUID	= -6866411342818284477L;
	private List<MmdAppReservation> reservationList;

	public List<MmdAppReservation> getReservationList() {
		return reservationList;
	}

	public void setReservationList(List<MmdAppReservation> reservationList) {
		this.reservationList = reservationList;
	}
}
