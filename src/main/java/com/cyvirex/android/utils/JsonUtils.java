/*
 * Parses a JSON text with Gson on every call and pulls one top-level key: value does the parsing
 * and null checks, and jsonInt and jsonString convert what it returns. A parse failure, non-object
 * root, missing key or JSON null all collapse to null, so callers get their default.
 */
package com.cyvirex.android.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 从接口应答 {code, message, result} 里取一个键的值；json 为 null 或不是对象时返回默认值
 */
public class JsonUtils {

	private static JsonElement value(String json, String key) {
		if (json == null || key == null) {
			return null;
		}
		try {
			JsonElement root = JsonParser.parseString(json);
			if (!root.isJsonObject()) {
				return null;
			}
			JsonObject object = root.getAsJsonObject();
			JsonElement value = object.get(key);
			return value == null || value.isJsonNull() ? null : value;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * 整数值；没有这个键或不是数字时返回 def
	 */
	public static int jsonInt(String json, String key, int def) {
		JsonElement value = value(json, key);
		if (value == null || !value.isJsonPrimitive()) {
			return def;
		}
		try {
			// A numeric string such as "7" gives 7; text like "abc" or a boolean throws
			// NumberFormatException and def is returned.
			return value.getAsInt();
		} catch (RuntimeException e) {
			return def;
		}
	}

	/**
	 * 字符串值；对象和数组原样返回它们的 JSON 文本，没有这个键时返回 null
	 */
	public static String jsonString(String json, String key) {
		JsonElement value = value(json, key);
		if (value == null) {
			return null;
		}
		// A primitive gives its text without quotes, e.g. 5 → "5"; objects and arrays give their
		// serialized JSON.
		return value.isJsonPrimitive() ? value.getAsString() : value.toString();
	}
}
