/*
 * Bean with two lists, MMDBanner entries in banners and MMDBarber entries in top. The setters
 * store the given lists without copying them.
 */
package com.cyvirex.android.model;

import java.util.List;

public class MMDMain extends MMDAppBean {
    
	private List<MMDBanner> banners;

	private List<MMDBarber> top;

	public List<MMDBanner> getBanners() {
		return banners;
	}

	public void setBanners(List<MMDBanner> banners) {
		this.banners = banners;
	}

	public List<MMDBarber> getTop() {
		return top;
	}

	public void setTop(List<MMDBarber> top) {
		this.top = top;
	}
	
	
}
