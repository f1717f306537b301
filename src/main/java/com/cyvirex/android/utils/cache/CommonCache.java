/*
 * Lazily created singleton that passes brand data and its uptime string straight through to
 * SharedPreferencesUtils, so every read and write goes to preferences and nothing is held in
 * memory here.
 */
package com.cyvirex.android.utils.cache;

import com.cyvirex.android.model.MMDBrand;
import com.cyvirex.android.utils.SharedPreferencesUtils;
import com.cyvirex.android.webservice.MMDBrandResponse;

public class CommonCache {
	private static CommonCache mCache = null;

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized CommonCache getInstance() {
		if (mCache == null) {
			mCache = new CommonCache();
		}

		return mCache;
	}

	private CommonCache() {
	}

	public String getBrandUptime() {
		return SharedPreferencesUtils.getBrandUptime();
	}

	public void setBrandUptime(String uptime) {
		SharedPreferencesUtils.setBrandUptime(uptime);
	}

	public MMDBrand getBrand() {
		return SharedPreferencesUtils.getBrand();
	}

	public void setBrand(MMDBrandResponse brand) {
		SharedPreferencesUtils.setBrand(brand);
	}

}
