/*
 * Lets a store list hand the tapped store's details to its owner.
 */
package com.cyvirex.android.callback;

/**
 * 选择服务点的回调
 */
public interface ChoosePointCallback {

	void requestChoosePoint(String name, int position, long shopId, double range, double longitude, double latitude);
}
