/*
 * Adds no fields beyond the base API response and its serial version.
 */
package com.cyvirex.android.webservices.ApiModel;

/**
 * 移除单篇作品的response
 *
 */
public class MmdAppRemoveTwitterResponse extends MmdAppApiResponse {

	private static final long	serialVersionUID	= -1950942861158244635L;

}
