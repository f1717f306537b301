/*
 * Response carrying a list of MMDArea entries in data, returned as stored and null if never set.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDArea;

import java.util.List;

public class MMDAreaResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private List<MMDArea> data;

	public List<MMDArea> getData() {
		return data;
	}

	public void setData(List<MMDArea> data) {
		this.data = data;
	}

}
