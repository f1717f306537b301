/*
 * Response holding a schedule list, a map from int keys to lists of ints, and a member list. It
 * implements MmdAppResponseWithMemberList, so code that only needs members can read them through
 * that interface, whatever the concrete response.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppSchedule;

import java.util.List;
import java.util.Map;

public class MmdAppReservationTimeResponse extends MmdAppApiResponse implements MmdAppResponseWithMemberList {

	private static final long serialVersionUID = 4996507803502904992L;
	
	private List<MmdAppSchedule> scheduleList;
	/**
	 * Each key maps to a whole list, so getReservationTimeMap hands out both the map and its lists
	 * by reference. Both are null until set.
	 */
	private Map<Integer, List<Integer>> reservationTimeMap;
	private List<MmdAppMember> memberList;

	/**
	 * Fulfils MmdAppResponseWithMemberList by returning the stored list itself, which is null if
	 * setMemberList was never called.
	 */
	@Override
	public List<MmdAppMember> getMemberList() {
	
		return memberList;
	}

	public Map<Integer, List<Integer>> getReservationTimeMap() {
		return reservationTimeMap;
	}

	public List<MmdAppSchedule> getScheduleList() {
		return scheduleList;
	}

	public void setMemberList(List<MmdAppMember> memberList) {
		this.memberList = memberList;
	}

	public void setReservationTimeMap(Map<Integer, List<Integer>> reservationTimeMap) {
		this.reservationTimeMap = reservationTimeMap;
	}

	public void setScheduleList(List<MmdAppSchedule> scheduleList) {
		this.scheduleList = scheduleList;
	}
}
