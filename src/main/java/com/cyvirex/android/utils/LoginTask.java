/*
 * Performs the HTTP exchange for one ApiRequest: send builds the URL from the method name through
 * Api3Urls, chooses a URL-encoded form body or a raw JPEG body depending on whether image is set,
 * posts it and returns the reply decoded as UTF-8. Non-200 statuses and network failures both
 * reach the caller of send as IOException.
 */
package com.cyvirex.android.utils;

import com.cyvirex.android.callback.ResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 一次接口请求的 HTTP 部分：表单 POST（upload 时是 JPEG 内容，参数在地址上），读回应答。
 */
public class LoginTask extends ApiRequest {

	private static final int TIMEOUT = 15000;

	LoginTask(ResponseListener listener, int requestCode, String method, Object... keyValues) {
		super(listener, requestCode, method, keyValues);
	}

	@Override
	protected String send() throws IOException {
		String form = encode(params);
		String url = Api3Urls.url(method);
		// With an image the body is the JPEG bytes, so the form moves onto the query string, e.g.
		// ...?uid=5&type=1; an empty form adds no "?".
		if (image != null && form.length() > 0) {
			url = url + "?" + form;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			byte[] body;
			if (image != null) {
				conn.setRequestProperty("Content-Type", "image/jpeg");
				body = image;
			} else {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				body = form.getBytes("UTF-8");
			}
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Any status other than 200 throws with the code in the message, e.g. "HTTP 500",
			// without reading that response's body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				data.write(buffer, 0, n);
			}
			in.close();
			return data.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Keys and values are URL-encoded as UTF-8, so a space becomes "+"; values must not be
			// null, since URLEncoder.encode throws on null.
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return sb.toString();
	}
}
