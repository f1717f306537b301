/*
 * Reply to the banner request, holding the banners as a list alongside the inherited code and msg.
 */
package com.cyvirex.android.webservices.ApiModel;

import java.util.List;
import com.cyvirex.android.model.MmdAppAdvertise;

/**
 * The banners of the theme list, in showing order.
 */
public class MmdAppAdvertiseResponse extends MmdAppApiResponse {

	private static final long serialVersionUID = 4709059231033832316L;
	/**
	 * Starts null, so a reader gets null rather than an empty list when no list was set.
	 */
	private List<MmdAppAdvertise> advertiseList;

	public List<MmdAppAdvertise> getAdvertiseList() {
		return advertiseList;
	}

	public void setAdvertiseList(List<MmdAppAdvertise> advertiseList) {
		this.advertiseList = advertiseList;
	}
}
