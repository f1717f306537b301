/*
 * Gets one location fix from the Baidu location client for a screen: the constructor registers
 * this listener and starts the client, and the first delivery stops the client and reports once to
 * the callback. callback doubles as the "still wanted" flag, since stop() clears it and a later
 * delivery then returns without reporting.
 */
package com.cyvirex.android.utils;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyvirex.android.callback.LocationCallback;
import com.cyvirex.android.entity.LocationInfo;

/**
 * 定位一次（百度定位），结果交给 LocationCallback：有坐标时 requestLocation，没有时 requetLocationError。
 * 构造即开始定位；stop() 停止定位并不再回调。
 */
public class LocationHelper implements BDLocationListener {

	private final LocationClient client;
	/**
	 * Not final because stop() sets it to null.
	 */
	private LocationCallback callback;

	public LocationHelper(Activity activity, LocationCallback callback) {
		this.callback = callback;
		// The application context is passed so the client does not hold the activity through this
		// argument.
		client = new LocationClient(activity.getApplicationContext());
		client.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		// A 3000 ms scan span makes the client repeat fixes, but the first delivery stops it, so
		// only one result is used.
		option.setScanSpan(3000);
		client.setLocOption(option);
		client.start();
		client.requestLocation();
	}

	public void stop() {
		callback = null;
		client.stop();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// The callback is copied before stop() clears it, so this delivery can still report.
		LocationCallback target = callback;
		stop();
		if (target == null) {
			return;
		}
		// Double.MIN_VALUE in either coordinate is treated as no fix.
		if (location == null || location.getLatitude() == Double.MIN_VALUE
				|| location.getLongitude() == Double.MIN_VALUE) {
			target.requetLocationError("定位失败");
			return;
		}
		LocationInfo info = new LocationInfo();
		String city = location.getCity();
		// 应用里的城市名不带“市”（“上海”），与城市表一致
		info.city = city != null && city.length() > 2 && city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
		info.latitude = location.getLatitude();
		info.longitude = location.getLongitude();
		target.requestLocation(info);
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		// A POI result is handled as a plain location, so it also ends the helper.
		onReceiveLocation(location);
	}
}
