/*
 * Bean holding a list of MMDBrands and an uptime string, both null until set.
 */
package com.cyvirex.android.model;

import java.util.List;

public class MMDBrand extends MMDAppBean {
    
	private List<MMDBrands> brands;

	private String uptime;
	
	
	
	public List<MMDBrands> getBrands() {
		return brands;
	}

	public void setBrands(List<MMDBrands> brands) {
		this.brands = brands;
	}

	public String getUptime() {
		return uptime;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

	
}
