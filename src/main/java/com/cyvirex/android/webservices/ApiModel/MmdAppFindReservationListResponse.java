/*
 * Carries the reservation search result: salon, schedule and works lists, city ids, a works map
 * and the page number. Extending the loading response adds hasMore, lastId and a member list. The
 * salon getter meets MmdAppResponseWithSalonList, so code that accepts that interface can read the
 * salons.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppSalon;
import com.cyvirex.android.model.MmdAppSchedule;
import com.cyvirex.android.model.MmdAppTwitter;

import java.util.List;
import java.util.Map;

public class MmdAppFindReservationListResponse extends MmdAppLoadingResponse implements MmdAppResponseWithSalonList{

	private static final long serialVersionUID = -8110067676852857660L;
	private List<Integer> cityIdList;
	private int page;
	private List<MmdAppSalon> salonList;
	private List<MmdAppSchedule> scheduleList;
	private List<MmdAppTwitter> worksList;
	/**
	 * Both keys and values are integers, and nothing in this class ties them to entries of
	 * worksList or scheduleList.
	 */
	private Map<Integer,List<Integer>> worksMap;
	
	public List<Integer> getCityIdList() {
		return cityIdList;
	}
	public int getPage() {
		return page;
	}
	@Override
	public List<MmdAppSalon> getSalonList() {
		return salonList;
	}
	public List<MmdAppSchedule> getScheduleList() {
		return scheduleList;
	}
	public List<MmdAppTwitter> getWorksList() {
		return worksList;
	}
	public Map<Integer, List<Integer>> getWorksMap() {
		return worksMap;
	}
	public void setCityIdList(List<Integer> cityIdList) {
		this.cityIdList = cityIdList;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setSalonList(List<MmdAppSalon> salonList) {
		this.salonList = salonList;
	}
	public void setScheduleList(List<MmdAppSchedule> scheduleList) {
		this.scheduleList = scheduleList;
	}
	public void setWorksList(List<MmdAppTwitter> worksList) {
		this.worksList = worksList;
	}
	public void setWorksMap(Map<Integer, List<Integer>> worksMap) {
		this.worksMap = worksMap;
	}
	
}
