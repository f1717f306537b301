/*
 * Serializable banner entry whose id starts as "0" and whose other fields start empty. getHref
 * decodes the stored href as UTF-8 on each read, for example a%20b becomes "a b" and "+" becomes a
 * space.
 */
package com.cyvirex.android.model;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MMDBannerAd extends MMDAppBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String id = "0";
	private String title = "";
	private String href = "";
	private String imageid = "";
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getHref() {
		String decodeString = href;
		try {
			// URLDecoder throws IllegalArgumentException on a malformed percent escape, and only
			// the encoding exception is caught here.
			decodeString = URLDecoder.decode(href, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a standard charset, so this fallback simply returns the raw value.
			decodeString = href;
		}
		return decodeString;
	}
	public void setHref(String href) {
		this.href = href;
	}
	public String getImageid() {
		return imageid;
	}
	public void setImageid(String imageid) {
		this.imageid = imageid;
	}
}
