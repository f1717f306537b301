/*
 * Request type that adds no fields of its own beyond MMDApiRequest.
 */
package com.cyvirex.android.webservice;

/**
* 获取上传token请求
*/
public class MMDUptokenRequest extends MMDApiRequest {
	private static final long serialVersionUID = 1L;
	
}
