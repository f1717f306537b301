/*
 * Response payload for a barber's schedule, holding a list of MmdAppSchedule entries. The list is
 * stored and returned by reference, so a caller that changes it changes the response's contents.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppSchedule;

import java.util.List;

public class MmdAppBarberScheduleResponse extends MmdAppApiResponse {
	private static final long serialVersionUID = -923604199155398385L;
	private List<MmdAppSchedule> scheduleList;

	/**
	 * @return the scheduleList
	 */
	public List<MmdAppSchedule> getScheduleList() {
		return scheduleList;
	}

	/**
	 * @param scheduleList
	 *            the scheduleList to set
	 */
	public void setScheduleList(List<MmdAppSchedule> scheduleList) {
		this.scheduleList = scheduleList;
	}
}
