/*
 * Wraps one Baidu LocationClient as a singleton that queues callers and runs a single location
 * request at a time. Results arrive through myListener into handleLocation, which stops the
 * client, notifies and clears the queued listeners, and on an invalid fix drives a timed retry
 * cycle. The static count and timer hold that cycle's state across calls, and closeTask resets
 * them.
 */
package com.cyvirex.android.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyvirex.android.listener.MDOnLocationFinished;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MDLocationManagerV2 {

	private static int count = 1;
	private static Timer timer = null;
	private static TimerTask timerTask;
	private static MDLocationManagerV2 sInstance = null;

	public static synchronized MDLocationManagerV2 getInstance() {
		if (sInstance == null) {
			sInstance = new MDLocationManagerV2();
		}
		// closeTask nulls the timer, so it is rebuilt here on the next getInstance call.
		if (timer == null) {
			timer = new Timer();
		}
		return sInstance;
	}

	private LocationClient mLocClient;
	private boolean mIsRequesting = false;
	private final ArrayList<OnLocateFinishedListener> mListeners = new ArrayList<OnLocateFinishedListener>();

	private MDLocationManagerV2() {
		mLocClient = new LocationClient(
				GlobalUtils.getApplicationContext());
		// myListener is a field initializer, which Java runs before this constructor body even
		// though it is declared at the end of the class.
		mLocClient.registerLocationListener(myListener);
	}

	public synchronized void requestLocation(
			OnLocateFinishedListener listener, int count) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}

		// While a request is in flight, later callers are only queued and receive the same result.
		if (!mIsRequesting) {
			if (mLocClient != null) {
				mLocClient.start();
				mIsRequesting = true;
				// This parameter hides the static count; attempts 1 and 2 use option type 1, and
				// later ones use type 2.
				if (count <= 2) {
					setLocationOption(1);
				} else {
					setLocationOption(2);
				}
				mLocClient.requestLocation();
			}
		}
	}

	public boolean isRequesting() {
		return mIsRequesting;
	}

	private void setLocationOption(int type) {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		option.setScanSpan(3000);
		if (type == 1) {
			option.setPriority(2);
		} else {
			option.setPriority(1);
		}
		option.setPoiNumber(10);
		option.disableCache(false);
		mLocClient.setLocOption(option);
	}


	private synchronized void handleLocation(BDLocation location) {
		mIsRequesting = false;
		mLocClient.stop();
		if (location == null || location.getLatitude() == Double.MIN_VALUE
				|| location.getLongitude() == Double.MIN_VALUE) {
			// Retry trace: the first failure (count 1) schedules a task that calls requestLocation
			// every 10 s. Failures at counts 2 to 4 only increment. At count 5 the timer is
			// replaced, count returns to 1 and the cycle ends.
			if (count >= 5 || count == 1) {
				timerTask = new TimerTask() {
					@Override
					public void run() {
						requestLocation(new MDOnLocationFinished(), count);
					}
				};
				if (count == 5) {
					timer.cancel();
					timer = new Timer();
					count = 1;
					// Listeners are called and cleared here before returning.
					for (OnLocateFinishedListener listener : mListeners) {
						listener.onLocateFinished(location);
					}
					mListeners.clear();
					return;
				} else {
					timer.schedule(timerTask, 0, 10000);
				}
			}
			count++;
		} else {
			closeTask();
		}
		// Failed locations also reach the listeners here, so queued callers hear about every
		// attempt's result once.
		for (OnLocateFinishedListener listener : mListeners) {
			listener.onLocateFinished(location);
		}
		mListeners.clear();
	}

	/**
	 * 用户获取定位的定位监听器
	 *
	 */
	public interface OnLocateFinishedListener {
		void onLocateFinished(BDLocation location);
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			try {
				handleLocation(location);
			} catch (Exception e) {
				// An exception during handling resets the retry count and timer.
				closeTask();
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			try {
				handleLocation(poiLocation);
			} catch (Exception e) {
				closeTask();
			}
		}
	}
	public void closeTask() {
		count = 1;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask = null;
		}
	}
	public MyLocationListenner myListener = new MyLocationListenner();
}
