/*
 * Reads single values from an org.json JSONObject without throwing: each getter first checks the
 * object, the key and that the key holds a non-null value, returning its default otherwise, then
 * converts what opt returns.
 */
package com.cyvirex.android.utils;

import org.json.JSONObject;

/**
 * JSON 取值工具
 * 键不存在或值为 null 时返回默认值（0 / "" / null），不抛异常。
 */
public class JsonUtility {

	/**
	 * 取整数值。键不存在或为 null 时返回 0；数字字符串（如 "1001"）按数字读；
	 * 无法读成数字的值返回 -1，这样不会被当成成功的返回码 0。
	 */
	public int getJsonIntegerResult(JSONObject jsonObject, String key) {
		if (jsonObject == null || key == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
			return 0;
		}
		Object value = jsonObject.opt(key);
		if (value instanceof Number) {
			// intValue truncates a decimal, e.g. 3.7 → 3.
			return ((Number) value).intValue();
		}
		try {
			// A numeric string is parsed as a double and truncated, e.g. " 12.9 " → 12; a boolean
			// or non-numeric text fails to parse and yields -1.
			return (int) Double.parseDouble(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * 取字符串值。键不存在或为 null 时返回 ""；数字、布尔等按文本返回（如 1 → "1"）。
	 */
	public String getJsonStringResult(JSONObject jsonObject, String key) {
		if (jsonObject == null || key == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
			return "";
		}
		return String.valueOf(jsonObject.opt(key));
	}

	/**
	 * 取对象值。键不存在、为 null 或不是 JSON 对象时返回 null。
	 */
	public JSONObject getJsonObjectResult(JSONObject jsonObject, String key) {
		if (jsonObject == null || key == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
			return null;
		}
		Object value = jsonObject.opt(key);
		if (value instanceof JSONObject) {
			return (JSONObject) value;
		}
		return null;
	}

}
