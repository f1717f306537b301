/*
 * Response whose data field holds a list of MMDBarber entries; getData returns null until setData
 * has run.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDBarber;

import java.util.List;

public class MMDCollectBarberListResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private List<MMDBarber> data;

	public List<MMDBarber> getData() {
		return data;
	}

	public void setData(List<MMDBarber> data) {
		this.data = data;
	}

}
