package com.cyvirex.android.webservices.ApiModel;

/**
 * The banners of the theme list.
 */
public class MmdAppAdvertiseRequest extends MmdAppApiRequest {

	private static final long serialVersionUID = 6530194570631007705L;
}
