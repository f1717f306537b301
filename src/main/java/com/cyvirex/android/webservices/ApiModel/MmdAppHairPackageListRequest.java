/*
 * Has no parameters of its own beyond the inherited lastId and pageSize.
 */
package com.cyvirex.android.webservices.ApiModel;

/**
 * 发型套餐列表request
 *
 */
public class MmdAppHairPackageListRequest extends MmdAppLoadingRequest{

	private static final long	serialVersionUID	= 3681092637959654672L;

}
