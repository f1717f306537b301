/*
 * Base type for response objects, holding the code and msg pair. Because code is a primitive int,
 * a response whose code is never set reads as 0, the success value.
 */
package com.cyvirex.android.webservice;

import java.io.Serializable;

/**
 * 所有接口返回的基类：{"code":0,"msg":"","data":…}
 * code 为 0 表示成功，其它值时 msg 是给用户看的错误信息；data 由子类声明。
 */
public class MMDApiResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 返回码，0 成功
	 */
	private int code;
	/**
	 * 返回信息
	 */
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
