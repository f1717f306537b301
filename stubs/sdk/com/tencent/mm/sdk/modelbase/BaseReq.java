/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (served by no registry):
 * what every request to WeChat carries.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	/** 请求的流水号，回调时原样带回 */
	public String transaction;
}
