/*
 * Request parameters for changing the password: the login token, the current password and the new
 * one. Both passwords are plain String fields. No hashing, comparison or strength check happens in
 * this class.
 */
package com.cyvirex.android.webservice;

/**
* 修改密码请求
*/
public class MMDModifyPassworldRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 登录令牌
	 */
	private String access_token;
	/**
	 * 旧密码
	 */
	private String old_pwd;
	/**
	 * 新密码
	 */
	private String new_pwd;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getOld_pwd() {
		return old_pwd;
	}

	public void setOld_pwd(String old_pwd) {
		this.old_pwd = old_pwd;
	}

	public String getNew_pwd() {
		return new_pwd;
	}

	public void setNew_pwd(String new_pwd) {
		this.new_pwd = new_pwd;
	}

}
