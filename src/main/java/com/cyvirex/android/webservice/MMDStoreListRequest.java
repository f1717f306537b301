/*
 * Request with six string fields: czid, city_id, area_id, page, order_mode and access_mid. Every
 * value is kept as a string and passed through its setter and getter unchanged, so no range or
 * format check happens here, and unset fields stay null.
 */
package com.cyvirex.android.webservice;

public class MMDStoreListRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	private String czid;
	private String city_id;
	private String area_id;
	/**
	 * page is a string, so the caller supplies the page number already as text, such as "2".
	 */
	private String page;
	private String order_mode;

	private String access_mid;

	public String getCzid() {
		return czid;
	}

	public void setCzid(String czid) {
		this.czid = czid;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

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

	public String getOrder_mode() {
		return order_mode;
	}

	public void setOrder_mode(String order_mode) {
		this.order_mode = order_mode;
	}

	public String getAccess_mid() {
		return access_mid;
	}

	public void setAccess_mid(String access_mid) {
		this.access_mid = access_mid;
	}

}
