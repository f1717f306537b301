/*
 * A bookable project with its prices as doubles; isOk is a boolean flag on the entry.
 */
package com.cyvirex.android.entity;

/**
 * 预约时可选的一个项目
 */
public class ProjectItemEntity {
	public String projectId;
	public String userProjectId;
	public String name;
	public String projectName;
	public double primePrice;
	public double discountPrice;
	public boolean isOk;
}
