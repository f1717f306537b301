/*
 * Holds the five stylist detail fields that are stored locally.
 */
package com.cyvirex.android.entity;

/**
 * 发型师详情里保存到本地的部分
 */
public class PersonEntity {
	public String logo;
	public String stageName;
	public String realName;
	public String mobile;
	public int validate;
}
