/*
 * Sends API requests asynchronously through HttpUtil and turns the replies into typed response
 * objects for an MMDApiRequestListener. Each request class is paired with a response class by
 * replacing "Request" with "Response" in its simple name. That name selects the URL path from
 * ApiURLMaps, and with the request's package prepended it is loaded by reflection for Gson to
 * fill. Query strings are built from the request's fields and signed with an MD5 digest appended
 * as sign. Results arrive only through the listener callbacks.
 */
package com.cyvirex.android.utils.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cyvirex.android.listener.MMDApiRequestListener;
import com.cyvirex.android.utils.ApiURLMaps;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.JsonUtility;
import com.cyvirex.android.webservice.MMDApiRequest;
import com.cyvirex.android.webservice.MMDApiResponse;

import java.io.InputStream;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口连接工具类
 */
public class ConnectionUtil {

	/**
	 * Builds the signed GET URL and then fires the request. If building or signing throws, the
	 * method logs and returns without ever calling the listener. setParameter runs before the
	 * request is turned into a map, so any change it makes to the request appears in both the
	 * signature and the query.
	 */
	public static void getUrl(final MMDApiRequest request, final MMDApiRequestListener requestListener, boolean cacheEnabled) {
		// For example, LoginRequest becomes LoginResponse; replaceAll replaces every occurrence,
		// so a name that contains "Request" twice changes in both places.
		String respName = request.getClass().getSimpleName().replaceAll("Request", "Response");
		GlobalUtils.setParameter(request);
		String urlPath = ApiURLMaps.getRelativeURLPath(respName);
		try {
			// The signature covers "/" plus the mapped path, "?" and the joined arguments, while
			// the URL that is sent starts from getRelativeURLPath. The query is built twice from
			// the same request, so both builds must give the same string in the same order.
			String sign = GlobalUtils.getMd5Param("/" + ApiURLMaps.getDefaultUrlMaps().get(respName) + "?" + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false)));
			urlPath = urlPath + "?" + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false)) + "&sign=" + sign;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		Log.e("TTTT", "\turlPath = " + urlPath);
		HttpUtil.get(urlPath, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String returnDataString = new String(response);
				Log.e("TTTT", "\tAsyncHttpResponseHandler responseText = \n" + returnDataString);
				JSONObject dataJsonObject = null;
				try {
					dataJsonObject = new JSONObject(returnDataString);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A body that is not JSON has its JSONException swallowed above and is reported
				// with the generic data-error text.
				if (dataJsonObject == null) {
					requestListener.onFailure("数据异常", request);
				} else {
					JsonUtility jsonUtility = new JsonUtility();
					int code = jsonUtility.getJsonIntegerResult(dataJsonObject, "code");
					String msg = jsonUtility.getJsonStringResult(dataJsonObject, "msg");
					// Only code 0 counts as success. For example, a body with code 1 and msg
					// "expired" goes to onFailure with "expired", and an empty msg falls back to
					// the generic data-error text.
					if (code == 0) {
						// The response class must sit in the same package as the request class;
						// otherwise Class.forName throws and the catch leaves result null.
						String packageName = request.getClass().getPackage().getName();
						String dataRespClassName = packageName + "." + respName;
						MMDApiResponse result = null;
						try {
							@SuppressWarnings("unchecked")
							Class<MMDApiResponse> aClass = (Class<MMDApiResponse>) Class.forName(dataRespClassName);
							Gson gson = new Gson();
							// Gson parses the whole body, envelope included, into the response
							// class.
							result = gson.fromJson(returnDataString, aClass);
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("error ", e.getMessage());
						}
						// A failed class load or parse still reports the server's msg when it is
						// non-empty.
						if (result == null) {
							requestListener.onFailure(msg.equals("") ? "数据异常" : msg, request);
						} else {
							// The listener receives both the typed result and the raw body text.
							requestListener.onSuccess(result, request, new String(response));
						}
					} else {
						requestListener.onFailure(msg.equals("") ? "数据异常" : msg, request);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
				// In this handler, any transport error or non-success HTTP status ends up here,
				// and the listener gets a fixed retry message instead of the status code.
				Log.e("TTTT", " ERROR " + new String(error.toString()));
				requestListener.onFailure("网络可能出问题，请重试.", request);
			}

			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 * Uses the same signing and response handling as getUrl, except that it sends a POST with
	 * params as the body. The request's own fields still travel signed in the query string.
	 */
	public static void postUrl(final MMDApiRequest request, final MMDApiRequestListener requestListener, RequestParams params) {
		String respName = request.getClass().getSimpleName().replaceAll("Request", "Response");
		GlobalUtils.setParameter(request);
		String urlPath = ApiURLMaps.getRelativeURLPath(respName);
		try {
			String sign = GlobalUtils.getMd5Param(
					"/" + ApiURLMaps.getDefaultUrlMaps().get(respName) + "?" + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false)));
			urlPath = urlPath + "?" + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false)) + "&sign=" + sign;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Log.e("TTTT", "\turlPath = " + urlPath);
		HttpUtil.post(urlPath, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String returnDataString = new String(response);
				Log.e("TTTT", "\tAsyncHttpResponseHandler responseText = \n" + returnDataString);
				JSONObject dataJsonObject = null;
				try {
					dataJsonObject = new JSONObject(returnDataString);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (dataJsonObject == null) {
					requestListener.onFailure("数据异常", request);
				} else {
					JsonUtility jsonUtility = new JsonUtility();
					int code = jsonUtility.getJsonIntegerResult(dataJsonObject, "code");
					String msg = jsonUtility.getJsonStringResult(dataJsonObject, "msg");
					if (code == 0) {
						String packageName = request.getClass().getPackage().getName();
						String dataRespClassName = packageName + "." + respName;
						MMDApiResponse result = null;
						try {
							@SuppressWarnings("unchecked")
							Class<MMDApiResponse> aClass = (Class<MMDApiResponse>) Class.forName(dataRespClassName);
							Gson gson = new Gson();
							result = gson.fromJson(returnDataString, aClass);
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("error ", e.getMessage());
						}
						if (result == null) {
							requestListener.onFailure(msg.equals("") ? "数据异常" : msg, request);
						} else {
							requestListener.onSuccess(result, request, new String(response));
						}
					} else {
						requestListener.onFailure(msg.equals("") ? "数据异常" : msg, request);
					}

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
				// Unlike getUrl, this path logs nothing before telling the listener.
				requestListener.onFailure("网络可能出问题，请重试.", request);
			}

			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 * Overload for an absolute URL supplied by the caller. It signs the URL with a fixed host
	 * prefix removed, followed by "&" and the joined arguments rather than "?". This means url is
	 * expected to already carry a query part. setParameter is not called, so the request is signed
	 * with its fields exactly as the caller left them.
	 */
	public static void postUrl(final MMDApiRequest request, final MMDApiRequestListener requestListener, RequestParams params, String url) {
		final String respName = request.getClass().getSimpleName().replaceAll("Request", "Response");
		String urlPath = null;
		try {
			String str = url.replace("http://apitest.api.example", "");
			Log.e("TTTT123", str + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false)));
			String sign = GlobalUtils.getMd5Param(str + "&" + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false)));
			urlPath = url + "&" + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false)) + "&sign=" + sign;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Log.e("TTTT", "\turlPath = " + urlPath);
		HttpUtil.post(urlPath, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// This overload does no envelope check before parsing: the body goes straight to
				// Gson, and code and msg are read from the parsed response afterwards.
				Log.e("TTTT", "\tAsyncHttpResponseHandler responseText = \n" + new String(response));
				String packageName = request.getClass().getPackage().getName();
				String dataRespClassName = packageName + "." + respName;
				MMDApiResponse result = null;
				@SuppressWarnings("unchecked")
				Class<MMDApiResponse> aClass;
				try {
					aClass = (Class<MMDApiResponse>) Class.forName(dataRespClassName);
					Gson gson = new Gson();
					result = gson.fromJson(new String(response), aClass);
				} catch (Exception e) {
					// If loading or parsing the paired class fails, a fixed fallback response
					// class is tried instead. Only JsonSyntaxException and ClassNotFoundException
					// are caught there; if either occurs, result stays null.
					Log.e("error", e.getMessage());
					try {
						aClass = (Class<MMDApiResponse>) Class.forName("com.nan37.android.webservice.NWeiboRegistersResponse");
						Gson gson = new Gson();
						result = gson.fromJson(new String(response), aClass);
					} catch (JsonSyntaxException e1) {
						e1.printStackTrace();
					} catch (ClassNotFoundException e1) {
						e1.printStackTrace();
					}
				}

				// For example, a failed parse reports "json解析失败.", while a parsed reply with code
				// 3 reports that reply's own msg.
				if (result == null || result.getCode() != 0) {
					// 解析失败或返回码非0视为失败
					requestListener.onFailure(result == null ? "json解析失败." : result.getMsg(), request);
				} else {
					requestListener.onSuccess(result, request, new String(response));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
				// On a transport failure the body can be null, hence the check before logging.
				Log.d("TTTT ERROR", response == null ? "" : new String(response));
				requestListener.onFailure("网络可能出问题，请重试.", request);
			}

			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 * Performs a plain GET of url with no signing and no query taken from the request. On success
	 * it passes a null result and only the raw body text, so the listener must parse the reply
	 * itself.
	 */
	public static void getWeiboUrl(final MMDApiRequest request, String url, final MMDApiRequestListener requestListener) {

		HttpUtil.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
				requestListener.onFailure("网络可能出问题，请重试.", request);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				requestListener.onSuccess(null, request, new String(response));
			}
		});

	}

	private static void executeLocalOperationSync(MMDApiRequest request, MMDApiRequestListener requestListener) {

	}

	private static MMDApiResponse parseInputStream(InputStream inputStream, MMDApiRequest request) {
		MMDApiResponse result = null;
		String reqClassName = request.getClass().getSimpleName();
		String packageName = request.getClass().getPackage().getName();

		String respName = reqClassName.replaceAll("Request", "Response");
		@SuppressWarnings("unused")
		String dataRespClassName = packageName + "." + respName;

		return result;
	}

}
