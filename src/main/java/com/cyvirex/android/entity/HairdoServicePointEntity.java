/*
 * Three nested levels of service data: the result list holds service points, each point holds
 * product groups, and each group holds products. Every level is Serializable with its own
 * serialVersionUID, so the whole tree can be serialized together.
 */
package com.cyvirex.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 发型师的服务点
 */
public class HairdoServicePointEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<ServicePointItem> result;

	/** 一个服务点 */
	public static class ServicePointItem implements Serializable {
		private static final long serialVersionUID = 1L;
		public long shopId;
		/**
		 * An int flag, not a boolean.
		 */
		public int isFixed;
		public String name;
		public String place;
		public String openTime;
		public String phone;
		public String logo;
		public double range;
		public List<ServicePointProduct> productContent;
	}

	/** 服务点提供的一类产品 */
	public static class ServicePointProduct implements Serializable {
		private static final long serialVersionUID = 1L;
		public String name;
		public List<ServiceSubProduct> products;
	}

	/** 一个产品 */
	public static class ServiceSubProduct implements Serializable {
		private static final long serialVersionUID = 1L;
		public String name;
	}
}
