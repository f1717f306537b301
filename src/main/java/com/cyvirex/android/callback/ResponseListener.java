package com.cyvirex.android.callback;

/**
 * 接口请求的回调（ApiRequest 在主线程回调）
 */
public interface ResponseListener {

	/**
	 * 服务器的应答：json 是原样的应答内容 {code, message, result}
	 */
	void requestJsonObject(String json, int requestCode);

	/**
	 * 请求没有得到应答（网络不通、服务器出错）
	 */
	void Error(String message, int requestCode);
}
