package com.cyvirex.android.controller;

/**
 * The fragments' form of the request callback: the controller itself comes back with the tag.
 */
public interface RequestListener {

	void onRequestFinished(String tag, BaseController controller);

	void onRequestFailed(Exception e, String tag, BaseController controller);
}
