/*
 * Profile completion body holding the XjcProject prices and the fixed shop; both nested classes
 * are inner, not static, so each needs a RegisterInfo to be built.
 */
package com.cyvirex.android.entity;

/**
 * 发型师完善资料的请求
 */
public class RegisterInfo {
	public String stageName;
	public String employmentTime;
	public String nationalityId;
	public String phone;
	public String[] tagIds;
	public XjcProject xjcProject;
	public FixedShop fixedShop;

	/** 洗剪吹价格 */
	public class XjcProject {
		public String discountPrice;
		public String primePrice;
	}

	/** 固定店 */
	public class FixedShop {
		public String name;
		public String cityCode;
		public String provinceCode;
		public String place;
		public String logo;
	}
}
