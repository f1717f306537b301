package com.cyvirex.android.activities;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Constants of the reservation screens.
 */
public class MMDConstants {

	/** Reservation period code -> its label: 1 morning, 2 afternoon, 3 evening. */
	public static Map<Integer, String> periodBoolValuePairs() {
		Map<Integer, String> periods = new LinkedHashMap<Integer, String>();
		periods.put(1, "上午");
		periods.put(2, "下午");
		periods.put(3, "晚上");
		return periods;
	}
}
