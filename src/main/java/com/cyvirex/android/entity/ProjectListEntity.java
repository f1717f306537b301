/*
 * Serializable two-level list: projects with their prices, each holding the products it includes
 * with their own prices. Both nested classes are static and carry their own serialVersionUID.
 */
package com.cyvirex.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 发型师的项目列表
 */
public class ProjectListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<ProjectEntity> result;

	/** 一个项目 */
	public static class ProjectEntity implements Serializable {
		private static final long serialVersionUID = 1L;
		public String projectId;
		public String userProjectId;
		public String name;
		public double primePrice;
		public double discountPrice;
		public List<ProductEntity> products;
	}

	/** 项目里的一个产品 */
	public static class ProductEntity implements Serializable {
		private static final long serialVersionUID = 1L;
		public String name;
		public double price;
	}
}
