/*
 * Response wrapping one MMDImageUpload in data; getData returns the stored object, or null until
 * set.
 */
package com.cyvirex.android.webservice;

import com.cyvirex.android.model.MMDImageUpload;

public class MMDFileUploadResponse extends MMDApiResponse {

	private static final long serialVersionUID = 1L;

	private MMDImageUpload data;

	public MMDImageUpload getData() {
		return data;
	}

	public void setData(MMDImageUpload data) {
		this.data = data;
	}

}
