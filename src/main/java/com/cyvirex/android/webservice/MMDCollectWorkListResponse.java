/*
 * Response carrying a list of MMDWorks entries in data; getData returns the stored list, null if
 * never set.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDWorks;

import java.util.List;

public class MMDCollectWorkListResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;
	
	private List<MMDWorks> data;

	public List<MMDWorks> getData() {
		return data;
	}

	public void setData(List<MMDWorks> data) {
		this.data = data;
	}

}
