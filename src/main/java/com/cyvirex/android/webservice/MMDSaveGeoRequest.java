/*
 * Request parameters for reporting the member's position, along with the login token. Longitude
 * and latitude are strings named loc_lng and loc_lat, the same field names the list requests use
 * for a position.
 */
package com.cyvirex.android.webservice;

/**
* 上报位置请求
*/
public class MMDSaveGeoRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 登录令牌
	 */
	private String access_token;
	/**
	 * 经度
	 */
	private String loc_lng;
	/**
	 * 纬度
	 */
	private String loc_lat;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getLoc_lng() {
		return loc_lng;
	}

	public void setLoc_lng(String loc_lng) {
		this.loc_lng = loc_lng;
	}

	public String getLoc_lat() {
		return loc_lat;
	}

	public void setLoc_lat(String loc_lat) {
		this.loc_lat = loc_lat;
	}

}
