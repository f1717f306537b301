/*
 * Holds one hair-care package as an int ID, a name and an int price, each with a plain getter and
 * setter.
 */
package com.cyvirex.android.model;

/**
 * A priced hair-care package (a season theme may carry one).
 */
public class MmdAppHairPackage extends MmdAppBean {
	private static final long serialVersionUID = -4113969718032355703L;
	private int packageId;
	private String packageName;
	private int price;

	public int getPackageId() {
		return packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * An int with no unit fixed here; an unset package reads as 0.
	 */
	public int getPrice() {
		return price;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPrice(int price) {
		this.price = price;
	}
}
