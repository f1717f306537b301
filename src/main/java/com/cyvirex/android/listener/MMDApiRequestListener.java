/*
 * Callback pair for an API call: success gets the response, request and raw JSON, and failure gets
 * a message.
 */
package com.cyvirex.android.listener;

import com.cyvirex.android.webservice.MMDApiRequest;
import com.cyvirex.android.webservice.MMDApiResponse;

public interface MMDApiRequestListener {

	void onSuccess(MMDApiResponse response, MMDApiRequest request, String jsonString);
	void onFailure(String message, MMDApiRequest request);

}
