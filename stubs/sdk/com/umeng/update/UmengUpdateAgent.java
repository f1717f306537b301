/*
 * Stand-in for UMeng's com.umeng.update.UmengUpdateAgent (served by no registry), with the
 * members the third family calls. UMeng's update service can't be reached from the host: the
 * version it would publish is the system property "umeng.update.version" (notes in
 * "umeng.update.log"). A check compares it with the app's versionName and answers the listener on
 * the main thread (0 has update, 1 no update, 2 not on Wi-Fi when only Wi-Fi is allowed); with an
 * update and no listener it shows UMeng's dialog, whose buttons go to the dialog listener (5
 * update, 6 not now).
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static final int STATUS_YES = 0, STATUS_NO = 1, STATUS_NO_WIFI = 2;
	private static final int BUTTON_UPDATE = 5, BUTTON_NOT_NOW = 6;

	private static boolean updateOnlyWifi = true;
	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	/** Back to UMeng's defaults: only on Wi-Fi, no listeners. */
	public static void setDefault() {
		updateOnlyWifi = true;
		updateListener = null;
		dialogListener = null;
	}

	/** A check that keeps to the Wi-Fi setting. */
	public static void update(Context context) {
		check(context, updateOnlyWifi && !onWifi(context));
	}

	/** A check on any network. */
	public static void forceUpdate(Context context) {
		check(context, false);
	}

	private static boolean onWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static void check(final Context context, final boolean blockedByWifi) {
		String current;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			current = "";
		}
		String published = System.getProperty("umeng.update.version");
		final boolean newer = published != null && compare(published, current) > 0;
		final UpdateResponse response = new UpdateResponse(newer, newer ? published : current,
				newer ? System.getProperty("umeng.update.log", "") : "");
		final UmengUpdateListener listener = updateListener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				int status = blockedByWifi ? STATUS_NO_WIFI : newer ? STATUS_YES : STATUS_NO;
				if (listener != null) {
					listener.onUpdateReturned(status, response);
				}
				if (status == STATUS_YES) {
					showDialog(context, response);
				}
			}
		});
	}

	private static void showDialog(Context context, UpdateResponse response) {
		final UmengDialogButtonListener listener = dialogListener;
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onClick(which == DialogInterface.BUTTON_POSITIVE ? BUTTON_UPDATE : BUTTON_NOT_NOW);
				}
			}
		};
		new AlertDialog.Builder(context).setTitle("发现新版本 " + response.version).setMessage(response.updateLog)
				.setPositiveButton("立即更新", click).setNegativeButton("以后再说", click).show();
	}

	/** Compares dotted version names part by part, as numbers where they are numbers. */
	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
			int c;
			try {
				c = Integer.compare(Integer.parseInt(p), Integer.parseInt(q));
			} catch (NumberFormatException e) {
				c = p.compareTo(q);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
}
