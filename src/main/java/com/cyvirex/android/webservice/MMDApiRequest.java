/*
 * Base type for the request parameter objects. Each request class in this package extends it and
 * adds its own String fields, and this class adds the appversion and device fields that all of
 * them share. Because requestTag is transient, Java serialization leaves it out, and it is null
 * after deserialization.
 */
package com.cyvirex.android.webservice;

import java.io.Serializable;

/**
 * 所有接口请求的基类
 * 子类的 String 字段即是请求参数；requestTag 只在本地区分回调，不会发给服务器。
 */
public class MMDApiRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 请求标记，MemberService 按它分发返回结果（transient：不参与参数和序列化）
	 */
	private transient String requestTag;
	/**
	 * 客户端版本号，GlobalUtils.setParameter 在为空时填入 versionName
	 */
	private String appversion;
	/**
	 * 设备标识（MAC 地址的 MD5），GlobalUtils.setParameter 填入
	 */
	private String device;

	public String getRequestTag() {
		return requestTag;
	}

	public void setRequestTag(String requestTag) {
		this.requestTag = requestTag;
	}

	public String getAppversion() {
		return appversion;
	}

	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

}
