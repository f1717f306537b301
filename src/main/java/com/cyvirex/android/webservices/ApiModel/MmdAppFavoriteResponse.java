/*
 * Response to a favorite request; it adds no fields to MmdAppApiResponse.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppFavoriteResponse extends MmdAppApiResponse {
	private static final long serialVersionUID = -1067400628983346870L;
}
