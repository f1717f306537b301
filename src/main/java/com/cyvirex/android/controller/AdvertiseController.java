/*
 * Loads the advertise banners with an MmdAppAdvertiseRequest and keeps the answer's list, which
 * the listener reads through getAdvertises once told the request finished.
 */
package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppAdvertise;
import com.cyvirex.android.webservices.ApiModel.MmdAppAdvertiseRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppAdvertiseResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;

import java.util.List;

/**
 * The banners over the theme list (tag kAdvertiseRequestTag).
 */
public class AdvertiseController extends BaseController {

	private List<MmdAppAdvertise> advertises;

	public AdvertiseController(RequestListener listener) {
		super(listener);
	}

	public void load() {
		send("kAdvertiseRequestTag", new MmdAppAdvertiseRequest());
	}

	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		// Null until the first successful answer; each later answer replaces the list.
		advertises = ((MmdAppAdvertiseResponse) response).getAdvertiseList();
	}

	public List<MmdAppAdvertise> getAdvertises() {
		return advertises;
	}
}
