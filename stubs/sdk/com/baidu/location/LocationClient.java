/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (the SDK is served by no
 * registry). The host has no location service, so this is a device that reads its position from a
 * setting: the Java system property "baidu.location", "lat,lng,city,province" (default
 * "31.2304,121.4737,上海市,上海市"), read at each fix. A value that does not parse gives a failed
 * fix (Double.MIN_VALUE coordinates, no address). start() and requestLocation() each ask for a fix;
 * asks made before the fix is delivered share it. The fix is delivered on the main looper to every
 * registered listener's onReceiveLocation, unless stop() came first.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	public static final String LOCATION_PROPERTY = "baidu.location";
	public static final String DEFAULT_LOCATION = "31.2304,121.4737,上海市,上海市";

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted = false;
	private Runnable mPending;

	public LocationClient(Context context) {
		// 设备替身不需要 context：位置来自设置
	}

	public synchronized void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public synchronized void setLocOption(LocationClientOption option) {
		mOption = option != null ? option : new LocationClientOption();
	}

	/** 启动定位服务，并请求一次定位 */
	public synchronized void start() {
		if (mStarted) {
			return;
		}
		mStarted = true;
		schedule();
	}

	/** 停止定位服务；还没送出的结果作废 */
	public synchronized void stop() {
		mStarted = false;
		if (mPending != null) {
			mHandler.removeCallbacks(mPending);
			mPending = null;
		}
	}

	/**
	 * Asks for one fix. Returns 0 when asked, 1 when the service is not started (as the SDK does).
	 */
	public synchronized int requestLocation() {
		if (!mStarted) {
			return 1;
		}
		schedule();
		return 0;
	}

	private void schedule() {
		if (mPending != null) {
			return;
		}
		mPending = new Runnable() {
			@Override
			public void run() {
				deliver(this);
			}
		};
		mHandler.post(mPending);
	}

	private void deliver(Runnable task) {
		BDLocation location;
		List<BDLocationListener> listeners;
		synchronized (this) {
			if (mPending != task || !mStarted) {
				return;
			}
			mPending = null;
			location = readLocation("all".equals(mOption.getAddrType()));
			listeners = new ArrayList<BDLocationListener>(mListeners);
		}
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}

	/** 从设置读出当前位置 */
	private static BDLocation readLocation(boolean withAddress) {
		BDLocation location = new BDLocation();
		String value = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION);
		if (value == null) {
			return location;
		}
		String[] parts = value.split(",", 4);
		try {
			double lat = Double.parseDouble(parts[0].trim());
			double lng = Double.parseDouble(parts[1].trim());
			location.setLatitude(lat);
			location.setLongitude(lng);
		} catch (RuntimeException e) {
			// 解析不了：定位失败
			return location;
		}
		if (withAddress) {
			if (parts.length > 2 && parts[2].trim().length() > 0) {
				location.setCity(parts[2].trim());
			}
			if (parts.length > 3 && parts[3].trim().length() > 0) {
				location.setProvince(parts[3].trim());
			}
		}
		return location;
	}
}
