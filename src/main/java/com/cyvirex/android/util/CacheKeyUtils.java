package com.cyvirex.android.util;

import java.security.MessageDigest;

/**
 * Cache key of an image URL or name: its MD5 in hex.
 */
public class CacheKeyUtils {

	public static String toKey(String name) {
		if (name == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(name.hashCode());
		}
	}
}
