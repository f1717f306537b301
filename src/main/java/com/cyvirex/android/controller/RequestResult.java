package com.cyvirex.android.controller;

/**
 * What a screen's request callback is handed back: the controller that made the request, so a
 * screen with several controllers can tell them apart (result == firstController).
 */
public interface RequestResult {
}
