/*
 * Response carrying a list of MMDServices entries in data; getData returns the stored list
 * unchanged, or null if never set.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDServices;

import java.util.List;

public class MMDServicesListResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private List<MMDServices> data;

	public List<MMDServices> getData() {
		return data;
	}

	public void setData(List<MMDServices> data) {
		this.data = data;
	}

}
