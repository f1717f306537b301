/*
 * Request parameters for the brand product list; its one field, uptime, is a free-form string and
 * no format is checked here.
 */
package com.cyvirex.android.webservice;

/**
* 品牌产品列表请求
*/
public class MMDBrandRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 本地品牌数据的更新时间
	 */
	private String uptime;

	public String getUptime() {
		return uptime;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

}
