/*
 * Reply with one page of salons: page holds the page number and salonList holds the salons.
 */
package com.cyvirex.android.webservices.ApiModel;

import java.util.List;
import com.cyvirex.android.model.MmdAppSalon;

/**
 * One page of salons, each with its stylists.
 */
public class MmdAppSalonListResponse extends MmdAppLoadingResponse implements MmdAppResponseWithSalonList {

	private static final long serialVersionUID = 5125593784981916563L;
	private int page;
	private List<MmdAppSalon> salonList;

	public int getPage() {
		return page;
	}

	/**
	 * Serves the MmdAppResponseWithSalonList interface, so code written against that interface can
	 * read the salons from this reply; it returns null if no list was set.
	 */
	@Override
	public List<MmdAppSalon> getSalonList() {
		return salonList;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setSalonList(List<MmdAppSalon> salonList) {
		this.salonList = salonList;
	}
}
