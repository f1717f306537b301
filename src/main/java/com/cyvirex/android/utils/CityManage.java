/*
 * Loads the region table from a raw resource once, into static lists and maps keyed by code, and
 * answers code and name lookups over them. The public table getters load lazily through the saved
 * application context when no instance has been made. Names are compared loosely by dropping a
 * trailing administrative suffix. Separately, the home city and the current selection are kept in
 * memory and saved to user preferences as JSON, and are read back on first access. A fixed
 * service-type table is also kept here.
 */
package com.cyvirex.android.utils;

import android.content.Context;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MMDCityinfo;
import com.google.gson.Gson;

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
 * 地区数据和城市选择。
 * 地区表来自 res/raw/regions.txt，每行 "编码,名称,上级编码"：省 2 位（上级 0）、市 4 位、区县 6 位。
 * 首页城市（homecity）和当前选择的城市/区县（cityinfo）保存在内存里，同时以 JSON 存入用户偏好。
 */
public class CityManage {

	private static final String KEY_HOME_CITY = "home_city";
	private static final String KEY_CITY_INFO = "city_info";

	/**
	 * Set only after the whole file has been parsed. An IOException leaves it false, so a later
	 * call reads the file again.
	 */
	private static boolean loaded = false;
	/** 省列表，按数据文件顺序 */
	private static final List<MMDCityinfo> province_list = new ArrayList<MMDCityinfo>();
	/** 省编码 -> 该省的市 */
	private static final Map<String, List<MMDCityinfo>> city_map = new HashMap<String, List<MMDCityinfo>>();
	/** 市编码 -> 该市的区县（没有区县的市对应空列表） */
	private static final Map<String, List<MMDCityinfo>> couny_map = new HashMap<String, List<MMDCityinfo>>();
	/** 编码 -> 名称（省、市、区县） */
	private static final Map<String, String> names = new HashMap<String, String>();
	/** 编码 -> 上级编码 */
	private static final Map<String, String> parents = new HashMap<String, String>();

	/**
	 * In-memory copy of the saved home city. It is null until the first read or set, and
	 * getHomecity refills it from preferences.
	 */
	private static MMDCityinfo homecity;
	/**
	 * The current city or district. When nothing is saved, getCityinfo falls back to the home city
	 * without storing it here.
	 */
	private static MMDCityinfo cityinfo;

	/** 价格服务类型 -> 显示名称，按添加价格列表的顺序 */
	private static final Map<String, String> services = new LinkedHashMap<String, String>();

	static {
		// Codes "1" to "7". The LinkedHashMap returns them in this insertion order when iterated.
		services.put("1", "洗剪吹");
		services.put("2", "洗吹");
		services.put("3", "造型");
		services.put("4", "烫发");
		services.put("5", "特色烫");
		services.put("6", "染发");
		services.put("7", "护理");
	}

	/**
	 * Constructing an instance only triggers the one-time load with this context. All state is
	 * static, so instances hold nothing.
	 */
	public CityManage(Context context) {
		load(context);
	}

	/**
	 * 读入地区表，只读一次
	 */
	private static synchronized void load(Context context) {
		// The synchronized method and this flag together make concurrent first calls parse the
		// file only once.
		if (loaded) {
			return;
		}
		// ensureLoaded passes null, so the load then relies on GlobalUtils.init having run. With
		// no context at all it returns quietly and leaves the tables empty.
		Context ctx = context != null ? context : GlobalUtils.getApplicationContext();
		if (ctx == null) {
			return;
		}
		InputStream in = null;
		try {
			in = ctx.getResources().openRawResource(R.raw.regions);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			List<String[]> rows = new ArrayList<String[]>();
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// Drops a UTF-8 byte order mark. Left in place, it would make a first code such as
				// "11" three characters long, and that row would be filed as a district.
				if (line.length() > 0 && line.charAt(0) == '\uFEFF') {
					line = line.substring(1);
				}
				if (line.length() == 0) {
					continue;
				}
				String[] parts = line.split(",");
				// Lines with fewer than three comma-separated fields are skipped; fields beyond
				// the third are ignored.
				if (parts.length < 3) {
					continue;
				}
				String code = parts[0].trim();
				String name = parts[1].trim();
				String parent = parts[2].trim();
				names.put(code, name);
				parents.put(code, parent);
				rows.add(new String[] { code, name, parent });
			}
			// The code length picks the level: 2 characters is a province, 4 is a city under
			// row[2], and any other length is a district under row[2].
			for (String[] row : rows) {
				MMDCityinfo info = new MMDCityinfo();
				info.setId(row[0]);
				info.setCity_name(row[1]);
				if (row[0].length() == 2) {
					province_list.add(info);
					// The containsKey check keeps a list that listOf already created, when a city
					// row appeared before its province.
					if (!city_map.containsKey(row[0])) {
						city_map.put(row[0], new ArrayList<MMDCityinfo>());
					}
				} else if (row[0].length() == 4) {
					// listOf creates the parent's list on demand, so the order of parents and
					// children in the file does not matter.
					listOf(city_map, row[2]).add(info);
					if (!couny_map.containsKey(row[0])) {
						couny_map.put(row[0], new ArrayList<MMDCityinfo>());
					}
				} else {
					listOf(couny_map, row[2]).add(info);
				}
			}
			loaded = true;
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

	/**
	 * Returns the list stored under key, first creating and storing an empty one if there is none.
	 */
	private static List<MMDCityinfo> listOf(Map<String, List<MMDCityinfo>> map, String key) {
		List<MMDCityinfo> list = map.get(key);
		if (list == null) {
			list = new ArrayList<MMDCityinfo>();
			map.put(key, list);
		}
		return list;
	}

	// 还没有 new CityManage 时用应用上下文读入
	private static void ensureLoaded() {
		if (!loaded) {
			load(null);
		}
	}

	// ------------------------------------------------------------ 首页城市 / 当前城市

	public static MMDCityinfo getHomecity() {
		if (homecity == null) {
			homecity = readCity(KEY_HOME_CITY);
		}
		return homecity;
	}

	public static void setHomecity(MMDCityinfo city) {
		homecity = city;
		saveCity(KEY_HOME_CITY, city);
	}

	/**
	 * 当前选择的城市或区县；从未选过时就是首页城市
	 */
	public static MMDCityinfo getCityinfo() {
		if (cityinfo == null) {
			cityinfo = readCity(KEY_CITY_INFO);
		}
		// Example: nothing is saved under city_info, but a home city is. The home city is returned
		// while cityinfo stays null, so each call reads preferences again.
		return cityinfo != null ? cityinfo : getHomecity();
	}

	public static void setCityinfo(MMDCityinfo city) {
		cityinfo = city;
		saveCity(KEY_CITY_INFO, city);
	}

	private static MMDCityinfo readCity(String key) {
		// The value is the Gson JSON that saveCity wrote. An empty or unparsable value gives null.
		String json = SharedPreferencesUtils.getStringValueByKey(key, SharedPreferencesUtils.USER_DATA);
		if (StringUtils.isEmptyString(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, MMDCityinfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void saveCity(String key, MMDCityinfo city) {
		// A null city only clears the in-memory copy. The next get then reads the earlier saved
		// value back.
		if (city != null) {
			SharedPreferencesUtils.setStringValueForKey(key, new Gson().toJson(city),
					SharedPreferencesUtils.USER_DATA);
		}
	}

	// ------------------------------------------------------------ 地区表

	public static List<MMDCityinfo> getProvince_list() {
		ensureLoaded();
		return province_list;
	}

	/**
	 * 省编码 -> 市列表
	 */
	public static Map<String, List<MMDCityinfo>> getCity_map() {
		ensureLoaded();
		return city_map;
	}

	/**
	 * 市编码 -> 区县列表
	 */
	public static Map<String, List<MMDCityinfo>> getCouny_map() {
		ensureLoaded();
		return couny_map;
	}

	/**
	 * 按名称找省编码，"上海"、"上海市"、"广东"、"广东省" 都可以；找不到返回 ""
	 */
	public static String getProvince_code(String name) {
		ensureLoaded();
		if (StringUtils.isEmptyString(name)) {
			return "";
		}
		// The first match in file order wins. sameName also compares with suffixes removed, so
		// "广东" matches "广东省".
		for (MMDCityinfo province : province_list) {
			if (sameName(province.getCity_name(), name)) {
				return province.getId();
			}
		}
		return "";
	}

	/**
	 * 按名称在省内找市编码（"上海" 或 "上海市"）；省编码为空或不认识时在全部市里找；找不到返回 ""
	 */
	public static String getCity_code(String cityName, String provinceCode) {
		ensureLoaded();
		if (StringUtils.isEmptyString(cityName)) {
			return "";
		}
		// The given province is searched first, so a name shared by cities in different provinces
		// resolves inside it.
		List<MMDCityinfo> cities = provinceCode == null ? null : city_map.get(provinceCode);
		if (cities != null) {
			for (MMDCityinfo city : cities) {
				if (sameName(city.getCity_name(), cityName)) {
					return city.getId();
				}
			}
		}
		// Reached when the province is null or unknown, or has no match. This search runs in
		// HashMap order.
		for (List<MMDCityinfo> list : city_map.values()) {
			for (MMDCityinfo city : list) {
				if (sameName(city.getCity_name(), cityName)) {
					return city.getId();
				}
			}
		}
		return "";
	}

	/**
	 * 地区编码的显示文字：区县为 "市 区县"，市为 "省 市"（直辖市只显示市名），省为省名；不认识的编码为 ""
	 */
	public static String getCity_string(String cityId) {
		ensureLoaded();
		if (StringUtils.isEmptyString(cityId) || !names.containsKey(cityId)) {
			return "";
		}
		String name = names.get(cityId);
		String parent = parents.get(cityId);
		String parentName = parent == null ? null : names.get(parent);
		// Provinces, and any code whose parent is unknown, show only their own name.
		if (parentName == null || cityId.length() == 2) {
			return name;
		}
		// Example: city "上海市" under province "上海" gives the same short name "上海" for both, so only
		// "上海市" is returned. A district "浦东新区" gives "上海市 浦东新区".
		if (cityId.length() == 4 && sameName(parentName, name)) {
			return name;
		}
		return parentName + " " + name;
	}

	/**
	 * 价格服务类型 -> 名称
	 */
	public static Map<String, String> getServices() {
		return services;
	}

	// 名称比较时忽略 "省"、"市" 等后缀
	private static boolean sameName(String a, String b) {
		if (a == null || b == null) {
			return false;
		}
		return a.equals(b) || shortName(a).equals(shortName(b));
	}

	/**
	 * Only the first matching suffix in list order is removed, and only when something is left.
	 * "内蒙古自治区" becomes "内蒙古" because "自治区" is checked before "区". A name that is only "市" stays
	 * "市".
	 */
	private static String shortName(String name) {
		String n = name.trim();
		String[] suffixes = { "特别行政区", "自治区", "自治州", "省", "市", "区", "县" };
		for (String suffix : suffixes) {
			if (n.length() > suffix.length() && n.endsWith(suffix)) {
				return n.substring(0, n.length() - suffix.length());
			}
		}
		return n;
	}
}
