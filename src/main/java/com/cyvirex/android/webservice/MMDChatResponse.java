/*
 * Response carrying a list of MMDChat entries in data; getData returns the stored list, or null if
 * unset.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDChat;

import java.util.List;

public class MMDChatResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private List<MMDChat> data;

	public List<MMDChat> getData() {
		return data;
	}

	public void setData(List<MMDChat> data) {
		this.data = data;
	}

}
