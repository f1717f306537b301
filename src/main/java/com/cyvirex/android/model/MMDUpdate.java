/*
 * Holds the details of a newer release: version text, download address and release notes, each
 * with a plain getter and setter.
 */
package com.cyvirex.android.model;

/**
 * 新版本信息
 */
public class MMDUpdate extends MMDAppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 版本号，如 "2.0.3"
	 */
	private String version;
	/**
	 * 安装包下载地址
	 */
	private String url;
	/**
	 * 更新说明
	 */
	private String description;

	/**
	 * Compare versions part by part as numbers: as plain text "2.0.10" sorts before "2.0.3".
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
