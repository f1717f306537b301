/*
 * Downloads an update APK to external storage and tracks it in one notification. onCreate prepares
 * the target file and a notification that opens SplashActivity, then starts updateRunnable on a
 * new thread. The runnable calls downloadUpdateFile, which writes the file and refreshes the
 * notification's percentage, and then posts DOWNLOAD_COMPLETE or DOWNLOAD_FAIL to updateHandler.
 * The handler, created with the service, runs on the main thread, turns the notification into an
 * install prompt or a failure notice, and stops the service. Every notify call uses id 0, so each
 * update replaces the previous one.
 */
package com.cyvirex.android.service;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cyvirex.android.R;
import com.cyvirex.android.SplashActivity;
import com.cyvirex.android.utils.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新服务
 * 
 */

public class UpdateService extends Service {

	/**
	 * Both files are set only when external storage is mounted; onCreate returns early otherwise.
	 */
	private File updateDir = null;
	private File updateFile = null;

	/* 通知栏 */
	private NotificationManager updateNotificationManager = null;
	/**
	 * One Notification object is reused and re-posted for start, progress and result.
	 */
	private Notification updateNotification = null;

	/* 通知栏跳转Intent */
	private PendingIntent updatePendingIntent = null;
	private Intent homepageIntent = null;

	/**
	 * Used to stop this service from onCreate and from the handler.
	 */
	private Intent serviceIntent = null;

	/* 下载包安装路径 */
	private static final String savePath = "/sdcard/update/";

	private static final String apkName = "update.apk";

	/* 更新进度condition */
	private static final int DOWNLOAD_COMPLETE = 0;
	private static final int DOWNLOAD_FAIL = 1;

	/**
	 * Created on the thread that builds the service, so results posted from the download thread
	 * are handled there.
	 */
	private Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_COMPLETE:

				Log.i("MyTest", "DOWNLOAD_COMPLETE");

				// 安装文件
				Uri uri = Uri.fromFile(updateFile);
				Intent updateIntent = new Intent(Intent.ACTION_VIEW);
				updateIntent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				// Replaces the splash intent, so tapping the finished notification opens the
				// package installer for the downloaded file.
				updatePendingIntent = PendingIntent.getActivity(
						UpdateService.this, 0, updateIntent, 0);

				// 设置提示音
				updateNotification.defaults = Notification.DEFAULT_SOUND;

				// 设置更新后的通知信息
				updateNotification.setLatestEventInfo(UpdateService.this, "更新",
						"下载完成,点击安装。", updatePendingIntent);

				// 更新通知栏
				updateNotificationManager.notify(0, updateNotification);

				stopService(serviceIntent);
				break;
			case DOWNLOAD_FAIL:

				// After a failure the notification keeps the pending intent to SplashActivity,
				// since it is only replaced on success.
				Log.i("MyTest", "DOWNLOAD_FAIL");

				// 设置下载失败的通知信息
				updateNotification
						.setLatestEventInfo(UpdateService.this, "更新",
								"下载失败。", updatePendingIntent);

				// 更新通知栏
				updateNotificationManager.notify(0, updateNotification);
				stopService(serviceIntent);
				break;
			default:
				Log.i("MyTest", "出现了异常 在handler里");
				stopService(serviceIntent);
				break;
			}
		}

	};

	public class updateRunnable implements Runnable {
		/**
		 * The message is obtained when the runnable is constructed, and only its what field
		 * changes before the single send.
		 */
		Message message = updateHandler.obtainMessage();

		public void run() {
			// Assumed successful until the download returns zero bytes or throws.
			message.what = DOWNLOAD_COMPLETE;

			try {
				// Directory and file are recreated in case they were removed after onCreate.
				if (!updateDir.exists()) {
					updateDir.mkdirs();
				}
				if (!updateFile.exists()) {
					updateFile.createNewFile();
				}

				long downloadSize = downloadUpdateFile(
						Const.UPDATE_DOWNLOAD_URL, updateFile);
				// A zero-byte download counts as failure.
				if (downloadSize > 0) {
					Log.i("MyTest", "DOWNLOAD_COMPLETE  1");
					// 下载成功

					updateHandler.sendMessage(message);
				} else {
					Log.i("MyTest", "download failed");
					message.what = DOWNLOAD_FAIL;
					updateHandler.sendMessage(message);
				}
			} catch (Exception ex) {
				Log.i("MyTest", "下载出错～");
				ex.printStackTrace();
				message.what = DOWNLOAD_FAIL;
				// 下载失败
				updateHandler.sendMessage(message);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		Log.i("MyTest", "service started!");

		serviceIntent = new Intent(this, UpdateService.class);

		homepageIntent = new Intent(this, SplashActivity.class);
		updatePendingIntent = PendingIntent.getActivity(this, 0,
				homepageIntent, 0);

		// Without mounted storage the service stops and returns before creating the notification
		// or starting the thread.
		if ("mounted".equals(android.os.Environment.getExternalStorageState())) {
			updateDir = new File(Environment.getExternalStorageDirectory()
					+ "/update");
			if (!updateDir.exists()) {
				updateDir.mkdir();
			}
			updateFile = new File(updateDir, apkName);
		} else {
			Log.i("MyTese", "SD卡未插入");
			Toast.makeText(this, "SD卡未插入，更新程序无法进行", Toast.LENGTH_LONG).show();
			stopService(serviceIntent);
			return;
		}

		// 获取通知栏
		updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		// Auto-cancel removes the notification once the user taps it.
		updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
		updateNotification.icon = R.drawable.ic_launcher;

		updateNotification.tickerText = "开始下载";
		updateNotification.setLatestEventInfo(this, "等待更新中，请稍候～", "0%",
				updatePendingIntent);

		updateNotificationManager.notify(0, updateNotification);
		Log.i("MyTest", "notified");

		new Thread(new updateRunnable()).start();
	}

	/**
	 * 下载新版本文件
	 * 
	 * @param downloadUrl 下载地址
	 * @param saveFile 保存的文件
	 * @return 已下载的字节数
	 * @throws Exception
	 */
	public long downloadUpdateFile(String downloadUrl, File saveFile)
			throws Exception {
		// downloadCount is the progress step last reported, in multiples of 10. updateTotalSize
		// comes from Content-Length and is -1 when the server omits it, which turns off progress
		// updates.
		int downloadCount = 0;
		int updateTotalSize = 0;
		long totalSize = 0;

		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;

		try {
			URL url = new URL(downloadUrl);

			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(20000);
			updateTotalSize = httpConnection.getContentLength();
			if (httpConnection.getResponseCode() == 404) {
				throw new Exception("connect failed!");
			}
			is = httpConnection.getInputStream();
			// false truncates any earlier file instead of appending to it.
			fos = new FileOutputStream(saveFile, false);
			byte buffer[] = new byte[4096];
			int readsize = 0;
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				// The check below reports on the first chunk, then whenever the percentage exceeds
				// the step by more than 10, raising the step by 10 each time. With the step at 10
				// the next report comes past 20 percent; if the percentage jumps to 55 while the
				// step is 20, successive chunks report until the step reaches 50.
				totalSize += readsize;
				/* 为了防止频繁的通知导致应用吃紧，百分比增加10才通知一次 */
				if (updateTotalSize > 0 && ((downloadCount == 0)
						|| ((int) (100L * totalSize / updateTotalSize) - 10 > downloadCount))) {
					downloadCount += 10;

					Log.i("MyTest", "已下载：" + (int) (totalSize * 100
							/ updateTotalSize) + "%");
					// 更新进度
					updateNotification.setLatestEventInfo(this, "正在下载",
							(int) (totalSize * 100 / updateTotalSize) + "%",
							updatePendingIntent);

					updateNotificationManager.notify(0, updateNotification);
				}
			}
		} finally {
			// The finally block releases the connection and streams on success and on error.
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		// Returns the bytes written, which the runnable treats as failure when zero.
		return totalSize;
	}

}
