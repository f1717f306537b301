/*
 * Response wrapping one MMDMain in data; getData returns what setData stored, or null.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDMain;

public class MMDMainResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private MMDMain data;

	public MMDMain getData() {
		return data;
	}

	public void setData(MMDMain data) {
		this.data = data;
	}

}
