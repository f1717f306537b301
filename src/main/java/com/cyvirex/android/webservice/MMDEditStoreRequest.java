/*
 * Request parameters for editing the store details: address, nationality, phone, traffic notes,
 * working hours and rest days, plus the login token. Every value is a string, including the times
 * and the rest day list. Any formatting is done by whoever fills the fields, since this class
 * converts nothing.
 */
package com.cyvirex.android.webservice;

/**
* 修改店铺信息请求
*/
public class MMDEditStoreRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 登录令牌
	 */
	private String access_token;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 国籍ID
	 */
	private String czid;
	/**
	 * 电话
	 */
	private String tel;
	/**
	 * 交通
	 */
	private String traffic;
	/**
	 * 上班时间
	 */
	private String work_am;
	/**
	 * 下班时间
	 */
	private String work_pm;
	/**
	 * 休息日，如 "1,3,7"
	 */
	private String rest_day;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCzid() {
		return czid;
	}

	public void setCzid(String czid) {
		this.czid = czid;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTraffic() {
		return traffic;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	public String getWork_am() {
		return work_am;
	}

	public void setWork_am(String work_am) {
		this.work_am = work_am;
	}

	public String getWork_pm() {
		return work_pm;
	}

	public void setWork_pm(String work_pm) {
		this.work_pm = work_pm;
	}

	public String getRest_day() {
		return rest_day;
	}

	/**
	 * Takes the rest day list already joined into one string, for example days 1, 3 and 7 as
	 * "1,3,7"; no splitting, sorting or range check happens here.
	 */
	public void setRest_day(String rest_day) {
		this.rest_day = rest_day;
	}

}
