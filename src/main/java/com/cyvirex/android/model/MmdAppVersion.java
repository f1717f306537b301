/*
 * Holds one app version record: download URL, version string, text content, MD5 hash string,
 * channel and force-update flag. Each field has a plain getter and setter, and the class has no
 * other logic.
 */
package com.cyvirex.android.model;

public class MmdAppVersion extends MmdAppBean {

	private static final long serialVersionUID = 4440711459656103252L;

	/**
	 * The strings are stored exactly as set. Nothing here parses the version or checks the hash.
	 */
	private String appUrl, version, content, md5Hash;

	private int channel;

	private int forceUpdate;

	public String getAppUrl() {
		return appUrl;
	}

	public int getChannel() {
		return channel;
	}

	public String getContent() {
		return content;
	}

	public int getForceUpdate() {
		return forceUpdate;
	}

	public String getMd5Hash() {
		return md5Hash;
	}

	public String getVersion() {
		return version;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setForceUpdate(int forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public void setMd5Hash(String md5Hash) {
		this.md5Hash = md5Hash;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
