/*
 * Each page request is built from the tab and salon key fixed at construction plus the current
 * city. When a page arrives, the answer's city list and matching salon are pulled out before its
 * schedules go to ListController, which keeps the items and the paging state. setCityId only
 * changes what the next request carries, so a caller reloads from page 0 to show another city. The
 * header height and visibility are only stored here for the view and are never read by this code.
 */
package com.cyvirex.android.controller;

import com.cyvirex.android.data.AreaNames;
import com.cyvirex.android.model.MmdAppRegion;
import com.cyvirex.android.model.MmdAppSalon;
import com.cyvirex.android.model.MmdAppSchedule;
import com.cyvirex.android.webservices.ApiModel.MmdAppFindReservationListRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppFindReservationListResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The reservation schedules of one tab (hairType 1..4: haircut, perm, dye, care) in a city or one
 * salon, page by page (tag kGetScheduleListRequestTag). The answer also names the cities that have
 * schedules; the list view's header state is kept here with the data.
 */
public class HaircutInformationController extends ListController<MmdAppSchedule> {

	private final int hairType;
	private final String salonKey;
	private int cityId;
	private ArrayList<MmdAppRegion> regions;
	private MmdAppSalon salon;
	private int headerHeight;
	private int headerVisible;

	public HaircutInformationController(RequestListener listener, int hairType, String salonKey) {
		super(listener, "kGetScheduleListRequestTag");
		this.hairType = hairType;
		this.salonKey = salonKey;
	}

	@Override
	protected MmdAppLoadingRequest createRequest(int page) {
		MmdAppFindReservationListRequest request = new MmdAppFindReservationListRequest();
		request.setHairType(hairType);
		request.setSalonKey(salonKey);
		// cityId is read each time a page is built, so a city set mid-list applies to the next
		// page too.
		request.setCityId(cityId);
		request.setPage(page);
		return request;
	}

	@Override
	protected List<MmdAppSchedule> itemsOf(MmdAppLoadingResponse response) {
		MmdAppFindReservationListResponse answer = (MmdAppFindReservationListResponse) response;
		// The regions are rebuilt only when the answer carries a city list; a page without one
		// leaves the previous list in place, and getRegions stays null until such an answer comes.
		if (answer.getCityIdList() != null) {
			AreaNames names = new AreaNames();
			regions = new ArrayList<MmdAppRegion>();
			for (Integer id : answer.getCityIdList()) {
				regions.add(new MmdAppRegion(id, names.getName(id)));
			}
		}
		// If several salons share the key, the last one wins; if none matches, the salon from an
		// earlier answer stays.
		if (salonKey != null && answer.getSalonList() != null) {
			for (MmdAppSalon s : answer.getSalonList()) {
				if (salonKey.equals(s.getSalonKey())) {
					salon = s;
				}
			}
		}
		// May be null; ListController then adds nothing but still advances its page and lastId.
		return answer.getScheduleList();
	}

	/** The city the list shows (0: every city). */
	public int getPageCount() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public ArrayList<MmdAppRegion> getRegions() {
		return regions;
	}

	public MmdAppSalon getSalon() {
		return salon;
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}

	public int getHeaderVisible() {
		return headerVisible;
	}

	public void setHeaderVisible(int visibility) {
		this.headerVisible = visibility;
	}

	public void cancel() {
		cancelRequests();
	}
}
