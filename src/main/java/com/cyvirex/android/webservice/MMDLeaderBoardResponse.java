/*
 * Response holding a list of MMDBarber entries in data; the getter returns the stored list, null
 * if unset.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDBarber;

import java.util.List;

public class MMDLeaderBoardResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private List<MMDBarber> data;

	public List<MMDBarber> getData() {
		return data;
	}

	public void setData(List<MMDBarber> data) {
		this.data = data;
	}

}
