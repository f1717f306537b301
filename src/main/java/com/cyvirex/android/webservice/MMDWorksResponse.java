/*
 * Response carrying a list of MMDWork items, on top of what MMDApiResponse defines.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDWork;

import java.util.List;

/**
* 作品返回
*/
public class MMDWorksResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;
	private List<MMDWork> data;
	/**
	 * Returns the stored list itself, not a copy; null until setData runs.
	 */
	public List<MMDWork> getData() {
		return data;
	}
	public void setData(List<MMDWork> data) {
		this.data = data;
	}
	
}
