/*
 * A static wrapper around one shared AsyncHttpClient with a 15-second timeout. It turns relative
 * paths into full URLs under Const.API_BASE_URL before each GET or POST.
 */
package com.cyvirex.android.utils.net;

import com.cyvirex.android.utils.Const;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求工具（loopj AsyncHttpClient 的静态封装）
 * 不以 "http" 开头的地址视为相对路径，前面拼上 Const.API_BASE_URL。
 * 回调在发起请求的线程的 Looper 上执行（主线程发起即在主线程）。
 */
public class HttpUtil {

	/** 连接和读取超时（毫秒） */
	private static final int TIMEOUT = 15 * 1000;

	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setTimeout(TIMEOUT);
		// 地址里的参数已编码并按原样签名，不能再让 loopj 解码重编（"," 等会变样，签名就对不上）
		client.setURLEncodingEnabled(false);
	}

	/**
	 * 相对路径补成完整地址；已是完整地址的原样返回
	 */
	private static String getAbsoluteUrl(String url) {
		if (url == null) {
			return Const.API_BASE_URL;
		}
		// The "http" prefix also matches "https".
		if (url.startsWith("http")) {
			return url;
		}
		String base = Const.API_BASE_URL;
		// This joins the base and path with exactly one "/". For example, a base ending in "/"
		// plus "/user" drops the path's slash, and a base without one plus "user" gets one added.
		if (base.endsWith("/") && url.startsWith("/")) {
			return base + url.substring(1);
		}
		if (!base.endsWith("/") && !url.startsWith("/")) {
			return base + "/" + url;
		}
		return base + url;
	}

	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		client.get(getAbsoluteUrl(url), responseHandler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(getAbsoluteUrl(url), params, responseHandler);
	}

}
