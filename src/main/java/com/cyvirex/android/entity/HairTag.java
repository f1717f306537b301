/*
 * One tag, as a numeric id and its display name.
 */
package com.cyvirex.android.entity;

/**
 * 发型师标签
 */
public class HairTag {
	public long hairTagId;
	public String name;
}
