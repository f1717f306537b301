/*
 * Request parameters for the nearby stylist board: a district, a page, a position and a sort mode.
 * The coordinates are held in fields named lng and lat. The other location-aware requests here use
 * loc_lng and loc_lat instead.
 */
package com.cyvirex.android.webservice;

/**
* 附近发型师榜单请求
*/
public class MMDBoardRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 区县ID
	 */
	private String area_id;
	/**
	 * 页码
	 */
	private String page;
	/**
	 * 经度
	 */
	private String lng;
	/**
	 * 纬度
	 */
	private String lat;
	/**
	 * 排序方式
	 */
	private String mode;

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

}
