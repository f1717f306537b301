/*
 * Has no fields of its own, so only the inherited lastId and pageSize (20 by default) shape it.
 */
package com.cyvirex.android.webservices.ApiModel;

/**
 * 公告列表request
 *
 */
public class MmdAppNoticeListRequest extends MmdAppLoadingRequest {

	private static final long	serialVersionUID	= -6807638443851435965L;
}
