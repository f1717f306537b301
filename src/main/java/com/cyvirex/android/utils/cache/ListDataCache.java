/*
 * A singleton that keeps lists under string keys, both in a HashMap and as JSON arrays in the
 * LIST_DATA preference file. Reads check memory first, then parse the stored JSON with Gson and
 * keep the result in memory. Saves update both places, and clearCache empties both. Every instance
 * method is synchronized on the one instance.
 */
package com.cyvirex.android.utils.cache;

import com.cyvirex.android.utils.SharedPreferencesUtils;
import com.cyvirex.android.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表数据缓存：页面打开时先显示上次的列表，关闭时存回。
 * 内存里保留一份，同时以 JSON 数组存入偏好文件 LIST_DATA，进程重启后仍可读出。
 */
public class ListDataCache {
	/** 列表缓存使用的偏好文件名 */
	public static final String LIST_DATA = "list_data";

	private static ListDataCache mCache = null;

	private final Map<String, List<Object>> memory = new HashMap<String, List<Object>>();
	private final Gson gson = new Gson();

	/**
	 * The instance is created lazily on first use, and the synchronized method makes sure only one
	 * is ever created.
	 */
	public static synchronized ListDataCache getInstance() {
		if (mCache == null) {
			mCache = new ListDataCache();
		}
		return mCache;
	}

	private ListDataCache() {
	}

	/**
	 * 取出 key 下缓存的列表（新的 ArrayList，调用方可以随意增删）；没有缓存时为空列表
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> getDataList(String key, Class<T> clazz) {
		List<T> result = new ArrayList<T>();
		List<Object> cached = memory.get(key);
		if (cached != null) {
			for (Object item : cached) {
				// Cached items that are not of the requested class are skipped, so reading a key
				// with the wrong class gives an empty list.
				if (clazz.isInstance(item)) {
					result.add((T) item);
				}
			}
			return result;
		}
		String json = SharedPreferencesUtils.getStringValueByKey(key, LIST_DATA);
		if (StringUtils.isEmptyString(json)) {
			return result;
		}
		try {
			JsonArray array = JsonParser.parseString(json).getAsJsonArray();
			for (JsonElement element : array) {
				T item = gson.fromJson(element, clazz);
				if (item != null) {
					result.add(item);
				}
			}
			// Only a successful parse fills memory, so bad JSON gives an empty list and is parsed
			// again on every call.
			memory.put(key, new ArrayList<Object>(result));
		} catch (Exception e) {
			e.printStackTrace();
			result.clear();
		}
		return result;
	}

	/**
	 * 保存列表到 key 下；null 按空列表保存
	 */
	public synchronized void saveDataLsit(List<?> list, String key) {
		List<Object> copy = new ArrayList<Object>();
		if (list != null) {
			// The list is copied, so later changes to the caller's list do not reach the cache.
			// The item objects themselves are still shared.
			copy.addAll(list);
		}
		memory.put(key, copy);
		SharedPreferencesUtils.setStringValueForKey(key, gson.toJson(copy), LIST_DATA);
	}

	/**
	 * 清空全部列表缓存（内存和偏好文件）
	 */
	public synchronized void clearCache() {
		memory.clear();
		SharedPreferencesUtils.clearValueByType(LIST_DATA);
	}
}
