/*
 * Response holding one page of hair packages; the list sits beside the inherited hasMore, lastId
 * and memberList and stays null until set.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppHairPackage;

import java.util.List;

public class MmdAppHairPackageListResponse extends MmdAppLoadingResponse{

	private static final long	serialVersionUID	= -3882398904227912867L;
	private List<MmdAppHairPackage> packageList;
	public List<MmdAppHairPackage> getPackageList() {
		return packageList;
	}
	public void setPackageList(List<MmdAppHairPackage> packageList) {
		this.packageList = packageList;
	}
	
}
