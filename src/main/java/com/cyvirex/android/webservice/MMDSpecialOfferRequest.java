/*
 * Request parameters for a store's offers, both prices and packages, chosen by the member id in
 * mid.
 */
package com.cyvirex.android.webservice;

/**
* 店铺优惠（价目和套餐）请求
*/
public class MMDSpecialOfferRequest extends MMDApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * 大米ID
	 */
	private String mid;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

}
