/*
 * One price list entry, with its prices as strings and a list of products; Product is an inner,
 * non-static class.
 */
package com.cyvirex.android.entity;

import java.util.ArrayList;

/**
 * 发型师的一个价目
 */
public class ProjectItem {
	public String projectId;
	public String userId;
	public String projectName;
	public String primePrice;
	public String discountPrice;
	public ArrayList<Product> products;

	/** 价目里的一个产品 */
	public class Product {
		public String productName;
		public String productPrice;
	}
}
