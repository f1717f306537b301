/*
 * Holds a timestamp and an error flag. twitterFilePath joins cache directory, timestamp and ".msg"
 * with no separator added, so "/cache/" and 1700 give "/cache/1700.msg".
 */
package com.cyvirex.android.model;

import com.cyvirex.android.util.ResourceUtils;

public class MDTwitterInfo extends MmdAppBean {
	private static final long serialVersionUID = 6150268399315271096L;
	public int timestamp;
	public boolean isSentErrorMsg;

	public String twitterFilePath() {
		String twittInfoFilePath = String.format("%s%d.msg", ResourceUtils.getCacheDirectory(), Integer.valueOf(timestamp));
		return twittInfoFilePath;
	}
}
