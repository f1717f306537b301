/*
 * Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UploadManager: the real client
 * dials fixed public hosts and its cloud can't be had, so this one POSTs the bytes
 * (application/octet-stream) to Const.API_BASE_URL + "qiniu/upload?token=<URL-encoded token>" on
 * the stand-in server, which answers {"hash":"<sha1 hex>","key":"<hash>"}. The handler is called
 * on the main looper with the reply's key (the given key when the reply has none), a ResponseInfo
 * and the JSON reply (null on failure).
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.cyvirex.android.utils.Const;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UploadManager {

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 30000;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public UploadManager() {
		// 每次上传各开一个线程，无需其他设置
	}

	/**
	 * Uploads data in the background. options is accepted for the SDK's signature and not used.
	 */
	public void put(final byte[] data, final String key, final String token,
			final UpCompletionHandler completionHandler, final Object options) {
		if (completionHandler == null) {
			throw new IllegalArgumentException("no UpCompletionHandler");
		}
		if (data == null) {
			finish(completionHandler, key, new ResponseInfo(ResponseInfo.InvalidArgument, "no input data"), null);
			return;
		}
		if (token == null || token.length() == 0) {
			finish(completionHandler, key, new ResponseInfo(ResponseInfo.InvalidToken, "no token"), null);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				upload(data, key, token, completionHandler);
			}
		}, "qiniu-upload").start();
	}

	private void upload(byte[] data, String key, String token, UpCompletionHandler handler) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(Const.API_BASE_URL + "qiniu/upload?token="
					+ URLEncoder.encode(token, "UTF-8"));
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(data);
			} finally {
				out.close();
			}
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String body = in == null ? "" : readAll(in);
			JSONObject json = null;
			try {
				json = body.length() == 0 ? null : new JSONObject(body);
			} catch (JSONException e) {
				json = null;
			}
			if (status == 200 && json != null) {
				String replyKey = json.optString("key", null);
				finish(handler, replyKey != null ? replyKey : key, new ResponseInfo(status, null), json);
			} else {
				String error = json != null && json.has("error") ? json.optString("error")
						: (body.length() > 0 ? body : "http status " + status);
				finish(handler, key, new ResponseInfo(status, error), null);
			}
		} catch (IOException e) {
			finish(handler, key, new ResponseInfo(ResponseInfo.NetworkError, e.toString()), null);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			return new String(buf.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}

	/** 在主线程回调 */
	private void finish(final UpCompletionHandler handler, final String key,
			final ResponseInfo info, final JSONObject response) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				handler.complete(key, info, response);
			}
		});
	}
}
