/*
 * Request parameters for editing the member profile: the login token plus district, nickname, sex
 * and short description. Each value is a string, sex included. The district is given by area_id,
 * the same field name MMDBoardRequest uses for a district.
 */
package com.cyvirex.android.webservice;

/**
* 修改个人资料请求
*/
public class MMDEditUserRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 登录令牌
	 */
	private String access_token;
	/**
	 * 区县ID
	 */
	private String area_id;
	/**
	 * 昵称
	 */
	private String nickname;
	/**
	 * 性别 "1" 男 / "0" 女
	 */
	private String sex;
	/**
	 * 简介
	 */
	private String short_desc;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getShort_desc() {
		return short_desc;
	}

	public void setShort_desc(String short_desc) {
		this.short_desc = short_desc;
	}

}
