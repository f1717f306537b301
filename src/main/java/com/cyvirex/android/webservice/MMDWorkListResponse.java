/*
 * Response carrying a list of MMDWorks, on top of what MMDApiResponse defines.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDWorks;

import java.util.List;

/**
* 作品列表返回
*/
public class MMDWorkListResponse extends MMDApiResponse {
	 
	private static final long serialVersionUID = 1L;

	private List<MMDWorks>  data;


	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<MMDWorks> getData() {
		return data;
	}


	public void setData(List<MMDWorks> data) {
		this.data = data;
	}

	
}
