/*
 * Request with five independent string fields: type, typeid, city_id, mid and itemid. Setters
 * store each value as given and getters return it unchanged, so a field that was never set stays
 * null and setting one field leaves the others untouched.
 */
package com.cyvirex.android.webservice;

public class MMDFashionhHairstyleRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	private String type;
	private String typeid;
	private String city_id;
	private String mid;
	private String itemid;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

}
