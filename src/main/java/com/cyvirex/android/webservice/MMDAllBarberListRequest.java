/*
 * Carries the parameters of the full stylist list request: a city, a nationality filter, a sort
 * mode, a page, the visitor's id and a position. Every value, numbers and coordinates included, is
 * held as a String. The class adds only plain getters and setters to the fields it inherits from
 * MMDApiRequest.
 */
package com.cyvirex.android.webservice;

/**
* 全部发型师列表请求
*/
public class MMDAllBarberListRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 城市ID
	 */
	private String city_id;
	/**
	 * 国籍筛选
	 */
	private String czid;
	/**
	 * 排序方式
	 */
	private String order_mode;
	/**
	 * 页码
	 */
	private String page;
	/**
	 * 访问者大米ID
	 */
	private String access_mid;
	/**
	 * 经度
	 */
	private String loc_lng;
	/**
	 * 纬度
	 */
	private String loc_lat;

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCzid() {
		return czid;
	}

	public void setCzid(String czid) {
		this.czid = czid;
	}

	public String getOrder_mode() {
		return order_mode;
	}

	public void setOrder_mode(String order_mode) {
		this.order_mode = order_mode;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getAccess_mid() {
		return access_mid;
	}

	public void setAccess_mid(String access_mid) {
		this.access_mid = access_mid;
	}

	/**
	 * Longitude pairs with loc_lat below, but the two are set independently of each other.
	 */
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
