/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelpay.PayReq (served by no registry): a
 * payment request handed to the WeChat app through IWXAPI.sendReq. On the host no WeChat app
 * answers, so no payment made this way is ever confirmed: the order stays unpaid.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

	public String appId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String extData;
}
