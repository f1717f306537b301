package com.cyvirex.android.controller;

import android.os.Handler;
import android.os.Looper;

import com.cyvirex.android.account.CacheManager;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.util.DeviceUtils;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppResponseWithMemberList;
import com.cyvirex.android.webservices.ApiModel.MmdAppResponseWithSalonList;
import com.cyvirex.android.webservices.ApiModel.MmdAppUploadImageResponse;
import com.cyvirex.android.webservices.common.ServiceUrls;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the controllers: posts a request as JSON to ServiceUrls' address for its response class
 * (XxxRequest is answered by XxxResponse), off the main thread, and hands the parsed answer back on
 * the main thread: first to the controller (onResponse keeps the data), then to the screen through
 * RequestCallback or RequestListener with the request's tag. Members and salons an answer lists go
 * to the member cache. Answers to requests made before cancelRequests() are dropped.
 */
public abstract class BaseController implements RequestResult {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private static Handler mainHandler;

	protected final Object callback;
	private int generation;

	protected BaseController(Object callback) {
		this.callback = callback;
	}

	/** Keeps what the answer brings; runs on the main thread before the screen hears of it. */
	protected abstract void onResponse(String tag, MmdAppApiResponse response);

	protected void send(String tag, MmdAppApiRequest request) {
		send(tag, request, responseClassOf(request.getClass()));
	}

	protected void send(final String tag, final MmdAppApiRequest request,
			final Class<? extends MmdAppApiResponse> type) {
		final int sent = generation;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				MmdAppApiResponse response = null;
				Exception error = null;
				try {
					response = post(request, type);
				} catch (Exception e) {
					error = e;
				}
				deliver(sent, tag, response, error);
			}
		});
	}

	private static synchronized Handler main() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/** XxxResponse for XxxRequest; a controller's own subclass of a request is answered as its API class. */
	@SuppressWarnings("unchecked")
	static Class<? extends MmdAppApiResponse> responseClassOf(Class<?> requestClass) {
		try {
			return (Class<? extends MmdAppApiResponse>) Class.forName(requestClass.getName()
					.replaceAll("Request$", "Response"));
		} catch (ClassNotFoundException e) {
			if (requestClass.getSuperclass() != MmdAppApiRequest.class) {
				return responseClassOf(requestClass.getSuperclass());
			}
			throw new IllegalArgumentException(requestClass.getName(), e);
		}
	}

	/** The round trip itself (on a worker thread). */
	static <T extends MmdAppApiResponse> T post(MmdAppApiRequest request, Class<T> type)
			throws IOException, ApiException {
		HttpURLConnection connection = (HttpURLConnection) new URL(
				ServiceUrls.getUrl(type.getSimpleName())).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setReadTimeout(10000);
			connection.setConnectTimeout(10000);
			connection.addRequestProperty("Content-Type", "text/json");
			connection.addRequestProperty("did", DeviceUtils.getDeviceId());
			String sessionId = DeviceUtils.getSessionId();
			if (!StringUtils.isEmpty(sessionId)) {
				if (UserSession.getInstance().isLoggedIn()) {
					connection.addRequestProperty("mid",
							Integer.toString(UserSession.getInstance().getMember().getMemberId()));
				}
				connection.addRequestProperty("sid", sessionId);
			}
			connection.addRequestProperty("mclient", "2");
			String version = ResourceUtils.getContext() == null ? null : ResourceUtils.getVersionName();
			if (!StringUtils.isEmpty(version)) {
				connection.addRequestProperty("mversion", version);
			}
			OutputStream out = connection.getOutputStream();
			out.write(new Gson().toJson(request).getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			if (status >= 400) {
				throw new IOException("HTTP " + status);
			}
			String sid = connection.getHeaderField("sid");
			if (!StringUtils.isEmpty(sid)) {
				DeviceUtils.setSessionId(sid);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			T response = new Gson().fromJson(body.toString("UTF-8"), type);
			if (response == null) {
				throw new IOException("empty answer");
			}
			if (!response.isSuccess()) {
				throw new ApiException(response.getCode(), response.getMsg());
			}
			if (response instanceof MmdAppResponseWithMemberList) {
				CacheManager.getInstance().putMembers(
						((MmdAppResponseWithMemberList) response).getMemberList());
			}
			if (response instanceof MmdAppResponseWithSalonList) {
				CacheManager.getInstance().putSalons(
						((MmdAppResponseWithSalonList) response).getSalonList());
			}
			return response;
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Uploads a local image file (on a worker thread) and returns the id it is served under; a
	 * value that names no file is already an id and comes back as it is.
	 */
	static String upload(String path) throws IOException, ApiException {
		java.io.File file = path == null ? null : new java.io.File(path);
		if (file == null || !file.isFile()) {
			return path;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(
				ServiceUrls.getUrl("MmdAppUploadImageResponse")).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.addRequestProperty("Content-Type", "application/octet-stream");
			connection.addRequestProperty("did", DeviceUtils.getDeviceId());
			OutputStream out = connection.getOutputStream();
			java.io.FileInputStream in = new java.io.FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			out.close();
			MmdAppUploadImageResponse response = new Gson().fromJson(
					new java.io.InputStreamReader(connection.getInputStream(), "UTF-8"),
					MmdAppUploadImageResponse.class);
			if (!response.isSuccess()) {
				throw new ApiException(response.getCode(), response.getMsg());
			}
			return response.getImageId();
		} finally {
			connection.disconnect();
		}
	}

	/** Uploads the image at path, then sends what prepare builds with its id. */
	protected void sendWithImage(final String tag, final String path, final ImageRequest prepare) {
		final int sent = generation;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Exception error = null;
				MmdAppApiResponse response = null;
				try {
					MmdAppApiRequest request = prepare.build(upload(path));
					response = post(request, responseClassOf(request.getClass()));
				} catch (Exception e) {
					error = e;
				}
				deliver(sent, tag, response, error);
			}
		});
	}

	/** Builds a request once its image has an id (null when there is no image). */
	protected interface ImageRequest {
		MmdAppApiRequest build(String imageId);
	}

	private void deliver(final int sent, final String tag, final MmdAppApiResponse answer,
			final Exception failure) {
		main().post(new Runnable() {
			@Override
			public void run() {
				if (sent != generation) {
					return;
				}
				if (failure == null) {
					onResponse(tag, answer);
					notifySuccess(tag);
				} else {
					notifyError(failure, tag);
				}
			}
		});
	}

	protected void notifySuccess(String tag) {
		if (callback instanceof RequestCallback) {
			((RequestCallback) callback).onRequestSuccess(tag, this);
		}
		if (callback instanceof RequestListener) {
			((RequestListener) callback).onRequestFinished(tag, this);
		}
	}

	protected void notifyError(Exception e, String tag) {
		if (callback instanceof RequestCallback) {
			((RequestCallback) callback).onRequestError(e, tag, this);
		}
		if (callback instanceof RequestListener) {
			((RequestListener) callback).onRequestFailed(e, tag, this);
		}
	}

	/** Tells an ActivityCallback screen that shown data changed in place. */
	protected void notifyChanged() {
		if (callback instanceof ActivityCallback) {
			((ActivityCallback) callback).refreshAdapter();
		}
	}

	/** Answers to the requests made so far are dropped. */
	public void cancelRequests() {
		generation++;
	}
}
