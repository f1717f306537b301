/*
 * Holds one tag as an int ID and a name, each read and written by a plain getter and setter.
 */
package com.cyvirex.android.model;

/**
 * A hair-style tag of a post.
 */
public class MmdAppTag extends MmdAppBean {
	private static final long serialVersionUID = 2481577935602338118L;
	private int tagId;
	private String tagName;

	public int getTagId() {
		return tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
