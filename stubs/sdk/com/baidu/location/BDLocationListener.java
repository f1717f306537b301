/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocationListener (the SDK is served
 * by no registry): the callback that LocationClient calls with each fix.
 */
package com.baidu.location;

public interface BDLocationListener {

	/** 一次定位结果 */
	void onReceiveLocation(BDLocation location);

	/** 一次 POI 结果 */
	void onReceivePoi(BDLocation poiLocation);
}
