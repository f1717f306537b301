/*
 * Builds its own province and city lists once from CityManage's region table, with a trailing "市"
 * removed from city names, and reads a nationality table from a second raw file. Name lookups
 * search these cities with loose matching. District lookups go back to CityManage's district map
 * by city code. The home city here lives only in memory.
 */
package com.cyvirex.android.utils;

import android.content.Context;

import com.cyvirex.android.R;
import com.cyvirex.android.entity.City;
import com.cyvirex.android.model.MMDCityinfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省、市、区县和国籍表。地区来自 CityManage 读入的 res/raw/regions.txt（省 2 位、市 4 位、区县 6 位编码），
 * 国籍来自 res/raw/nationalities.txt（"编号,名称"）。当前选中的城市（homecity）只在内存里。
 */
public class CityUtils {

	private static final List<City> province_list = new ArrayList<City>();
	private static final Map<String, List<City>> city_map = new HashMap<String, List<City>>();
	/** 国籍编号 -> 名称，按文件顺序 */
	private static final Map<String, String> nationalities = new LinkedHashMap<String, String>();
	private static City homecity;

	public CityUtils(Context context) {
		load(context);
	}

	private static synchronized void load(Context context) {
		// A non-empty province list marks the load as done, so later constructions do nothing.
		if (!province_list.isEmpty()) {
			return;
		}
		// Creating a CityManage forces its table to load with this context before its lists are
		// copied.
		new CityManage(context);
		for (MMDCityinfo province : CityManage.getProvince_list()) {
			province_list.add(new City(province.getId(), province.getCity_name()));
			List<City> cities = new ArrayList<City>();
			// Cities are keyed by province code, as in CityManage. A province with no cities gets
			// an empty list.
			List<MMDCityinfo> infos = CityManage.getCity_map().get(province.getId());
			if (infos != null) {
				for (MMDCityinfo info : infos) {
					cities.add(new City(info.getId(), shortName(info.getCity_name())));
				}
			}
			city_map.put(province.getId(), cities);
		}
		InputStream in = null;
		try {
			in = context.getResources().openRawResource(R.raw.nationalities);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Only lines with exactly two fields are kept. A repeated number replaces the
				// earlier name but keeps its first position in iteration order.
				String[] parts = line.trim().split(",");
				if (parts.length == 2) {
					nationalities.put(parts[0].trim(), parts[1].trim());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 城市名去掉 "市"："上海市" -> "上海"
	private static String shortName(String name) {
		// The length check keeps two-character names whole: "上海市" becomes "上海", but a
		// two-character name ending in "市" is left unchanged.
		if (name != null && name.length() > 2 && name.endsWith("市")) {
			return name.substring(0, name.length() - 1);
		}
		return name;
	}

	private static boolean sameName(String a, String b) {
		if (a == null || b == null) {
			return false;
		}
		// Also matches a district name given without its "区" or "县", in either direction: "朝阳"
		// matches "朝阳区".
		return a.equals(b) || shortName(a).equals(shortName(b)) || a.equals(b + "区") || a.equals(b + "县")
				|| b.equals(a + "区") || b.equals(a + "县");
	}

	/**
	 * Returns the first match across provinces in HashMap order, so a name shared by two cities
	 * may give either one.
	 */
	private static City findCity(String cityName) {
		for (List<City> cities : city_map.values()) {
			for (City city : cities) {
				if (sameName(city.getCity_name(), cityName)) {
					return city;
				}
			}
		}
		return null;
	}

	// ------------------------------------------------------------ 当前城市

	public static City getHomecity() {
		return homecity;
	}

	public static void setHomecity(City city) {
		homecity = city;
	}

	// ------------------------------------------------------------ 地区表

	public static List<City> getProvince_list() {
		return province_list;
	}

	/**
	 * 省编码 -> 该省的市
	 */
	public static Map<String, List<City>> getCity_map() {
		return city_map;
	}

	/**
	 * 市名 -> 市编码；不认识的为 ""
	 */
	public static String getcityCode(String cityName) {
		City city = findCity(cityName);
		return city == null ? "" : city.getId();
	}

	/**
	 * 市名和区县名 -> 区县编码；区县不认识时为市编码
	 */
	public static String getcityCode(String cityName, String district) {
		String cityCode = getcityCode(cityName);
		// An unknown city gives "" and no district list, so the result is "". A known city with an
		// unknown district gives the city code.
		List<MMDCityinfo> districts = CityManage.getCouny_map().get(cityCode);
		if (districts != null) {
			for (MMDCityinfo info : districts) {
				if (sameName(info.getCity_name(), district)) {
					return info.getId();
				}
			}
		}
		return cityCode;
	}

	/**
	 * 市名 -> 所在省的编码
	 */
	public static String getProvinceCode(String cityName) {
		String cityCode = getcityCode(cityName);
		// The province code is the first two digits of the city code: "3101" gives "31". An
		// unknown city gives "".
		return cityCode.length() >= 2 ? cityCode.substring(0, 2) : "";
	}

	/**
	 * 市名 -> 该市的区县名
	 */
	public static List<String> getcityArea(String cityName) {
		List<String> names = new ArrayList<String>();
		List<MMDCityinfo> districts = CityManage.getCouny_map().get(getcityCode(cityName));
		if (districts != null) {
			for (MMDCityinfo info : districts) {
				names.add(info.getCity_name());
			}
		}
		return names;
	}

	/**
	 * 同 getcityArea
	 */
	public static List<String> getPcityName(String cityName) {
		return getcityArea(cityName);
	}

	/**
	 * 省编码（"31" 或 "310000"）-> 省名
	 */
	public static String getPrivices(String provinceCode) {
		for (City province : province_list) {
			// Accepts both forms: province "31" matches "31" or "310000".
			if (province.getId().equals(provinceCode) || (province.getId() + "0000").equals(provinceCode)) {
				return province.getCity_name();
			}
		}
		return "";
	}

	/**
	 * 市编码 -> 市名
	 */
	public static String getCityName(String cityCode) {
		for (List<City> cities : city_map.values()) {
			for (City city : cities) {
				if (city.getId().equals(cityCode)) {
					return city.getCity_name();
				}
			}
		}
		return "";
	}

	// ------------------------------------------------------------ 国籍

	/**
	 * 全部国籍名
	 */
	public static List<String> getList_row() {
		// Returns a new list in file order, so changing it does not touch the table.
		return new ArrayList<String>(nationalities.values());
	}

	/**
	 * 国籍名 -> 编号；不认识的为 ""
	 */
	public static String getNationaLity_Id(String name) {
		// Linear search by exact name; when a name appears more than once, the first number in
		// file order wins.
		for (Map.Entry<String, String> entry : nationalities.entrySet()) {
			if (entry.getValue().equals(name)) {
				return entry.getKey();
			}
		}
		return "";
	}

	/**
	 * 国籍编号 -> 名称；不认识的为 ""
	 */
	public static String getCity(String id) {
		String name = nationalities.get(id);
		return name == null ? "" : name;
	}
}
