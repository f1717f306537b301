/*
 * Stand-in for the statistics helper shipped with ShareSDK's sample code
 * (cn.sharesdk.utils.UMengAndShareSDKStatistics, which reports page visits to UMeng's analytics;
 * served by no registry). Nothing can be reported from the host: it keeps each screen's visit
 * count and time on screen in memory and logs them.
 */
package cn.sharesdk.utils;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UMengAndShareSDKStatistics {

	private static final String TAG = "statistics";
	private static final Map<String, long[]> pages = new HashMap<String, long[]>(); // name -> {visits, ms, resumedAt}

	public static synchronized void statisticsResume(Activity activity) {
		long[] page = page(activity);
		page[0]++;
		page[2] = System.currentTimeMillis();
	}

	public static synchronized void statisticsPause(Activity activity) {
		long[] page = page(activity);
		if (page[2] > 0) {
			page[1] += System.currentTimeMillis() - page[2];
			page[2] = 0;
		}
		Log.d(TAG, activity.getClass().getSimpleName() + " visits=" + page[0] + " ms=" + page[1]);
	}

	private static long[] page(Activity activity) {
		String name = activity.getClass().getName();
		long[] page = pages.get(name);
		if (page == null) {
			page = new long[3];
			pages.put(name, page);
		}
		return page;
	}
}
