/*
 * Response carrying a list of MMDHotlist entries in data; getData returns the stored list, or null
 * if unset.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDHotlist;

import java.util.List;

public class MMDHotlistResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private List<MMDHotlist> data;

	public List<MMDHotlist> getData() {
		return data;
	}

	public void setData(List<MMDHotlist> data) {
		this.data = data;
	}

}
