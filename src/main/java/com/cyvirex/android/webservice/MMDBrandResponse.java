/*
 * Response wrapping one MMDBrand in data; getData returns exactly what setData stored, or null.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDBrand;

public class MMDBrandResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private MMDBrand data;

	public MMDBrand getData() {
		return data;
	}

	public void setData(MMDBrand data) {
		this.data = data;
	}

}
