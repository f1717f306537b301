/*
 * Sends a fixed test request to one service URL and reports each outcome to a handler, then
 * schedules a follow-up task. onCreate creates the handler and the Timer and schedules the first
 * task two seconds later. sendRequest posts through one of two HTTP stacks, chosen by
 * useHttpClient, and sends what 0 on success or 1 on failure. It then schedules a success or retry
 * task on the same Timer two seconds later. It reads the handler, timer and url fields, so it must
 * only run after onCreate has assigned them.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.util.DeviceUtils;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.webservices.ApiModel.MmdAppSeasonThemeDetailRequest;
import com.cyvirex.android.webservices.common.ServiceUrls;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Timer;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class TestActivity extends BaseActivity {

	Context context;
	Timer timer;
	Handler handler;

	int retryCount = 0;
	int attempts = 0;

	/**
	 * Evaluated when the activity object is constructed, before onCreate; the trailing int is
	 * appended as text by string concatenation.
	 */
	String url = ServiceUrls.getBaseUrl() + ServiceUrls.getPath("MmdAppSeasonThemeDetailResponse") + 4;
	/**
	 * Chooses the sendRequest branch: true posts through Apache HttpClient, false through
	 * HttpURLConnection with headers and a JSON body.
	 */
	boolean useHttpClient = true;

	/**
	 * Copies in to out in chunks of up to 8192 bytes until read returns -1, then flushes and
	 * closes both streams, so neither may be used afterwards; for a connection's output stream
	 * this ends the request body before the response is read.
	 */
	static void copyStream(OutputStream out, InputStream in) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(in);
		final int bufferSize = 8192;
		byte[] data = new byte[bufferSize];
		int len = 0;

		while ((len = bis.read(data)) != -1) {
			out.write(data, 0, len);
		}
		out.flush();
		out.close();
		bis.close();
		in.close();
	}

	/**
	 * Posts a test request, reports the result to the handler (0 = success, 1 = failure)
	 * and schedules a follow-up task after two seconds.
	 */
	static void sendRequest(TestActivity activity) {
		if (activity.useHttpClient) {
			MmdAppSeasonThemeDetailRequest request = new MmdAppSeasonThemeDetailRequest();
			request.setSeasonThemeId(10001);
			request.setPageSize(20);
			request.setShowType(1);
			request.setLastId(0);
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(URI.create(activity.url));
			Message message = new Message();
			try {
				// Only exactly 200 counts as success here; any other status, such as 302 or 404,
				// falls through to the failure report, whereas the connection branch accepts
				// anything below 400.
				if (client.execute(post).getStatusLine().getStatusCode() == 200) {
					message.what = 0;
					message.setData(null);
					activity.handler.sendMessage(message);
					ClientSuccessTask successTask = new ClientSuccessTask(activity);
					activity.timer.schedule(successTask, 2000);
					// Returning here keeps the failure report below from also running, so each
					// call queues one message and one follow-up task.
					return;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Bundle bundle = new Bundle();
				bundle.putString("error", e.toString());
				message.setData(bundle);
			} catch (IOException e) {
				e.printStackTrace();
				Bundle bundle = new Bundle();
				bundle.putString("error", e.toString());
				message.setData(bundle);
			}
			// Reached on a non-200 status or after either exception.
			message.what = 1;
			message.setData(null);
			activity.handler.sendMessage(message);
			ClientRetryTask retryTask = new ClientRetryTask(activity);
			activity.timer.schedule(retryTask, 2000);
		} else {
			MmdAppSeasonThemeDetailRequest request = new MmdAppSeasonThemeDetailRequest();
			request.setSeasonThemeId(10001);
			request.setPageSize(20);
			request.setShowType(1);
			request.setLastId(0);
			Message message = new Message();
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(activity.url).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setUseCaches(false);
				connection.setAllowUserInteraction(false);
				connection.setReadTimeout(10000);
				connection.setConnectTimeout(10000);
				connection.addRequestProperty("Content-Type", "text/json");
				// did is always sent; sid only when the session id is non-empty, and mid only
				// when, in addition, the user is logged in; mclient is always 2 and mversion only
				// when the version name is non-empty.
				connection.addRequestProperty("did", DeviceUtils.getDeviceId());
				String sessionId = DeviceUtils.getSessionId();
				if (!StringUtils.isEmpty(sessionId)) {
					if (UserSession.getInstance().isLoggedIn()) {
						connection.addRequestProperty("mid",
								Integer.toString(UserSession.getInstance().getMember().getMemberId()));
					}
					connection.addRequestProperty("sid", sessionId);
				}
				String version = ResourceUtils.getVersionName();
				connection.addRequestProperty("mclient", "2");
				if (!StringUtils.isEmpty(version)) {
					connection.addRequestProperty("mversion", version);
				}
				Gson gson = new Gson();
				// Gson serializes the request object to JSON; getBytes uses the platform default
				// charset, which on Android is UTF-8.
				ByteArrayInputStream body = new ByteArrayInputStream(gson.toJson(request).getBytes());
				copyStream(connection.getOutputStream(), body);
				// Any code below 400 counts as success, so a 302 is handled like a 200; the
				// response code is read only after copyStream has closed the body stream.
				if (connection.getResponseCode() < 400) {
					message.what = 0;
					activity.handler.sendMessage(message);
					ConnectionSuccessTask successTask = new ConnectionSuccessTask(activity);
					activity.timer.schedule(successTask, 2000);
					return;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				Bundle bundle = new Bundle();
				bundle.putString("error", e.toString());
				message.setData(bundle);
			} catch (IOException e) {
				e.printStackTrace();
				Bundle bundle = new Bundle();
				bundle.putString("error", e.toString());
				message.setData(bundle);
			}
			// connection stays null when new URL or openConnection threw, so it is checked before
			// disconnecting.
			if (connection != null) {
				connection.disconnect();
			}
			message.what = 1;
			activity.handler.sendMessage(message);
			ConnectionRetryTask retryTask = new ConnectionRetryTask(activity);
			activity.timer.schedule(retryTask, 2000);
		}
	}

	/**
	 * handler and timer must be assigned before any scheduled task reaches sendRequest, which
	 * reads both; Timer runs its tasks on its own background thread, not the main thread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		context = this;
		handler = new TestHandler(this);
		timer = new Timer();
		TestStartTask startTask = new TestStartTask(this);
		timer.schedule(startTask, 2000);
	}
}
