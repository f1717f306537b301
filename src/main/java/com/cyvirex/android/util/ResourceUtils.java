package com.cyvirex.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands out the application context that the Application gives it in onCreate, plus the colours,
 * version, cache directory and the stack of open screens of the activities/ family.
 */
public class ResourceUtils {

	private static Context context;
	private static ActivityManager activityManager;
	private static final List<Activity> activities = new ArrayList<Activity>();
	private static final SparseIntArray colors = new SparseIntArray();

	/** Called once by the Application with itself. */
	public static void initialize(Context appContext) {
		context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
		initialize();
	}

	/** Prepares the cache directory and the activity manager (also run after boot). */
	public static void initialize() {
		if (context == null) {
			return;
		}
		new File(getCacheDirectory()).mkdirs();
		initActivityManager();
	}

	public static Context getContext() {
		return context;
	}

	public static void initActivityManager() {
		if (activityManager == null && context != null) {
			activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		}
	}

	public static void registerActivity(Activity activity) {
		activities.add(activity);
	}

	public static void releaseActivity(Activity activity) {
		activities.remove(activity);
	}

	/** True while one of the app's screens is open and the process runs in the foreground. */
	public static boolean isAppInForeground() {
		if (activities.isEmpty()) {
			return false;
		}
		initActivityManager();
		if (activityManager == null || activityManager.getRunningAppProcesses() == null) {
			return true;
		}
		for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
			if (info.processName.equals(context.getPackageName())) {
				return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return true;
	}

	/** Drops the cached colours, so the next getColor reads the resources again. */
	public static void refresh() {
		colors.clear();
	}

	public static int getColor(int colorId) {
		int index = colors.indexOfKey(colorId);
		if (index >= 0) {
			return colors.valueAt(index);
		}
		int color = context.getResources().getColor(colorId);
		colors.put(colorId, color);
		return color;
	}

	public static String getVersionName() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getCacheDirPath() {
		return context.getCacheDir().getAbsolutePath();
	}

	/** The cache directory, ending with a separator. */
	public static String getCacheDirectory() {
		return getCacheDirPath() + File.separator;
	}

	/** Height of a grid showing all its items in rows of numColumns. */
	public static int calcGridHeight(GridView grid, int numColumns) {
		ListAdapter adapter = grid.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return 0;
		}
		View item = adapter.getView(0, null, grid);
		item.measure(0, 0);
		int rows = (adapter.getCount() + numColumns - 1) / numColumns;
		return rows * item.getMeasuredHeight() + (rows - 1) * grid.getVerticalSpacing()
				+ grid.getPaddingTop() + grid.getPaddingBottom();
	}

	/** Height of a list view showing all its rows and dividers. */
	public static int getListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		return height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
	}
}
