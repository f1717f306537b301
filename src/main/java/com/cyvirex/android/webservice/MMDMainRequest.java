/*
 * Request parameters for the home banners and recommendations of one city.
 */
package com.cyvirex.android.webservice;

/**
* 首页横幅和推荐请求
*/
public class MMDMainRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 城市ID
	 */
	private String city_id;

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

}
