package com.cyvirex.android.controller;

/**
 * How a controller reports a finished request to its screen, told apart by the request tag.
 * The screens spell the two methods in two ways each (onRequestSuccess / onRequestSucceeded,
 * onRequestError / onRequestFailed) and implement one spelling of each; the other hands on to it.
 */
public interface RequestCallback {

	default void onRequestSuccess(String tag, RequestResult result) {
		onRequestSucceeded(tag, result);
	}

	default void onRequestSucceeded(String tag, RequestResult result) {
		onRequestSuccess(tag, result);
	}

	default void onRequestError(Exception e, String tag, RequestResult result) {
		onRequestFailed(e, tag, result);
	}

	default void onRequestFailed(Exception e, String tag, RequestResult result) {
		onRequestError(e, tag, result);
	}
}
