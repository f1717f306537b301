package com.cyvirex.android.data;

import com.cyvirex.android.model.MMDCityinfo;
import com.cyvirex.android.utils.CityManage;

import java.util.List;

/**
 * Names of the province, city and area codes of res/raw/regions.txt (read by utils.CityManage).
 */
public class AreaNames {

	/** The name of a region code, or "" for an unknown one. */
	public String getName(int regionId) {
		String id = String.valueOf(regionId);
		String name = find(CityManage.getProvince_list(), id);
		for (List<MMDCityinfo> list : CityManage.getCity_map().values()) {
			name = name != null ? name : find(list, id);
		}
		for (List<MMDCityinfo> list : CityManage.getCouny_map().values()) {
			name = name != null ? name : find(list, id);
		}
		return name == null ? "" : name;
	}

	private static String find(List<MMDCityinfo> list, String id) {
		for (MMDCityinfo info : list) {
			if (id.equals(info.getId())) {
				return info.getCity_name();
			}
		}
		return null;
	}
}
