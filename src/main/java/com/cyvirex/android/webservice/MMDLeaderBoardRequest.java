/*
 * Request parameters for one page of the stylist ranking in a city, with the visitor's id and
 * position. Its fields are those of MMDAllBarberListRequest minus czid and order_mode, under the
 * same names, so both requests are filled the same way.
 */
package com.cyvirex.android.webservice;

/**
* 发型师排行榜请求
*/
public class MMDLeaderBoardRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 访问者大米ID
	 */
	private String access_mid;
	/**
	 * 城市ID
	 */
	private String city_id;
	/**
	 * 页码
	 */
	private String page;
	/**
	 * 经度
	 */
	private String loc_lng;
	/**
	 * 纬度
	 */
	private String loc_lat;

	public String getAccess_mid() {
		return access_mid;
	}

	public void setAccess_mid(String access_mid) {
		this.access_mid = access_mid;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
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
