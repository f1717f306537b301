package com.cyvirex.android.webservices.ApiModel;

import java.io.Serializable;

/**
 * 在Request和Response继承中，继承链
 * API_RESPONSE => LOADING_RESPONSE => ...RESPONSE
 * API_REQUEST => LOADING_REQUEST => ..REQUEST
 * A request is posted as its JSON (Gson, the field names as keys) to the path ServiceUrls gives for
 * its response class.
 */
public class MmdAppApiRequest implements Serializable {
	private static final long serialVersionUID = -6470921766346096853L;

	/**
	 * Key of the cached answer to this request: the class simple name. Subclasses append the fields
	 * that pick one list, e.g. "MmdAppTimeLineRequest_2_15".
	 */
	public String getObjectKey() {
		return getClass().getSimpleName();
	}
}
