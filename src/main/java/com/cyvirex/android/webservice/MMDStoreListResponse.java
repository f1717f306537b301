/*
 * Response carrying a list of MMDStore entries in data; getData returns the stored list, or null
 * if unset.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDStore;

import java.util.List;

public class MMDStoreListResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private List<MMDStore> data;

	public List<MMDStore> getData() {
		return data;
	}

	public void setData(List<MMDStore> data) {
		this.data = data;
	}

}
