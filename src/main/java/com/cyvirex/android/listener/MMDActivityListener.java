package com.cyvirex.android.listener;

public interface MMDActivityListener {

	/**
	 * 
	 * <pre>
	 * @description API数据请求成功, 需要在UI显示
	 * @param response
	 * </pre>
	 */
	public void onAPIDataSuccess(String response);

	/**
	 * 
	 * <pre>
	 * @description API数据获取失败
	 * </pre>
	 */
	public void onAPIDataFailure(String type, String message);

}
