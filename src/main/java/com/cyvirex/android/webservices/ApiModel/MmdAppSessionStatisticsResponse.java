/*
 * Response that declares no fields of its own beyond MmdAppApiResponse.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppSessionStatisticsResponse extends MmdAppApiResponse {

	private static final long serialVersionUID = -8102106199715482869L;
}
