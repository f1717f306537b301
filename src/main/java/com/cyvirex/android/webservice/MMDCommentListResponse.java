/*
 * Response carrying a list of MMDComment entries in data; getData returns the stored list, or null
 * if unset.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDComment;

import java.util.List;

public class MMDCommentListResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private List<MMDComment> data;

	public List<MMDComment> getData() {
		return data;
	}

	public void setData(List<MMDComment> data) {
		this.data = data;
	}

}
