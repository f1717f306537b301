/*
 * Response carrying a list of MMDLetter entries in data; getData returns the stored list, or null
 * if never set.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDLetter;

import java.util.List;

public class MMDRebackLetterResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private List<MMDLetter> data;

	public List<MMDLetter> getData() {
		return data;
	}

	public void setData(List<MMDLetter> data) {
		this.data = data;
	}

}
