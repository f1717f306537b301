/*
 * Bean that pairs a list of MMDServices with a list of MMDPackages. Both stay null until set, and
 * the setters keep the caller's list references.
 */
package com.cyvirex.android.model;

import java.util.List;

public class MMDSpecialOffer extends MMDAppBean{
    
	private static final long serialVersionUID = 1L;
	/**
	 * special 服务
	 */
	private List<MMDServices> services;
	/**
	 * 项目对象
	 */
	private List<MMDPackages> packages;
	public List<MMDServices> getServices() {
		return services;
	}
	public void setServices(List<MMDServices> services) {
		this.services = services;
	}
	public List<MMDPackages> getPackages() {
		return packages;
	}
	public void setPackages(List<MMDPackages> packages) {
		this.packages = packages;
	}
}
