/*
 * Response carrying a list of reservation reply strings, stored and returned by reference without
 * any copying.
 */
package com.cyvirex.android.webservices.ApiModel;

import java.util.List;

public class MmdAppTemplateListResponse extends MmdAppApiResponse {
	private static final long serialVersionUID = 4008361959256274986L;
	/**
	 * Null until setReservationReplyList is called.
	 */
	private List<String> reservationReplyList;

	public List<String> getReservationReplyList() {
		return reservationReplyList;
	}

	public void setReservationReplyList(List<String> reservationReplyList) {
		this.reservationReplyList = reservationReplyList;
	}
}
